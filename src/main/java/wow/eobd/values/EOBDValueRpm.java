/*
 * Holds a speed reading from an EOBDResultDouble and prints it as a whole number followed by the
 * fixed unit "rpm". getValue rounds, both toString forms add the hex ecu id and name, and only
 * doubleValue returns the unrounded number; the other typed accessors always throw EOBDException
 * code 2.
 */
package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

public class EOBDValueRpm extends EOBDValue
{
	private EOBDResultDouble value;
	
	/**
	 * Without a result value stays null: getValue gives "[ERR]" and doubleValue throws code 1.
	 */
	public EOBDValueRpm(int newId, int newFn, String newName)
	{
		super(0x00, newId, newFn, newName);
		value = null;
	}
	
	public EOBDValueRpm(int newId, String newName, EOBDResultDouble newValue)
	{
		super(newValue.ecu, newId, newValue.fn, newName);
		value = newValue;
	}
	
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		result.append(EOBDTools.formatHex2(ecu));
		result.append(':');
		result.append(name);
		result.append(": ");
		result.append(getValue());
		// The unit is written literally here rather than through getUnit; both give "rpm".
		result.append(" rpm");
		
		return new String(result);
	}
	
	public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showUnit)
	{
		StringBuffer result = new StringBuffer();
		
		if (showEcu)
		{
			result.append(EOBDTools.formatHex2(ecu));
			result.append(':');
		}
		
		if (showName)
		{
			result.append(name);
			result.append(":");
		}

		if (showValue)
		{
			if (result.length() > 0)
			{
				result.append(" ");
			}
			result.append(getValue());
		}
		
		if (showUnit)
		{
			if (result.length() > 0)
			{
				result.append(" ");
			}
			result.append("rpm");
		}

		return new String(result);
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		if ((isErrored == false) && (value != null))
		{
			// Math.round yields a long and rounds halves upward, so 849.5 shows "850"; no locale
			// formatting or separators apply, unlike the NumberFormat-based value classes.
			return "" + Math.round(value.value);
		}
		
		return "[ERR]";
	}

	public String getUnit()
	{
		return "rpm";
	}

	public EOBDResult resultValue()
	{
		return value;
	}

	public boolean hasValue()
	{
		if (value != null) return true;
		else return false;
	}
	
	public boolean booleanValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueRpm is of another type", "EOBDValueRpm");
	}

	public int intValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueRpm is of another type", "EOBDValueRpm");
	}

	public double doubleValue() throws EOBDException
	{
		if (value != null) return value.value;
		throw new EOBDException(1, "EOBDValueRpm ist not initialized", "EOBDValueRpm");
	}

	public String stringValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueRpm is of another type", "EOBDValueRpm");
	}
}
