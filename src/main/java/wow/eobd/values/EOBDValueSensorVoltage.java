/*
 * Renders a voltage reading from an EOBDResultDouble as a three-decimal number labelled "V".
 * getValue formats, getUnit supplies the fixed label, and both toString forms join these with the
 * hex ecu id and name. doubleValue returns the raw double, while the boolean, int and string
 * accessors always throw EOBDException code 2.
 */
package wow.eobd.values;

import java.text.NumberFormat;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

public class EOBDValueSensorVoltage extends EOBDValue
{
	private EOBDResultDouble value;

	/**
	 * value is left at its default null, so getValue shows "[ERR]" and doubleValue throws code 1.
	 */
	public EOBDValueSensorVoltage(int newId, int newFn, String newName)
	{
		super(0x00, newId, newFn, newName);
	}

	public EOBDValueSensorVoltage(int newId, String newName, EOBDResultDouble newValue)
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
		result.append(" ");
		result.append(getUnit());

		return new String(result);
	}
	
	/**
	 * Spaces are added only after earlier content, so value plus unit alone gives "0.457 V".
	 */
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
			result.append(getUnit());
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
			// Fixes three fraction digits in the default locale without grouping: 0.45678 becomes
			// "0.457" and 1 becomes "1.000".
			NumberFormat form = NumberFormat.getNumberInstance();
			form.setMaximumFractionDigits(3);
			form.setMinimumFractionDigits(3);
			form.setGroupingUsed(false);
			return form.format(value.value);
		}
		
		return "[ERR]";
	}

	public String getUnit()
	{
		return "V";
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
		throw new EOBDException(2, "EOBDValueSensorVoltage is of another type", "EOBDValueSensorVoltage");
	}

	public int intValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueSensorVoltage is of another type", "EOBDValueSensorVoltage");
	}

	/**
	 * Returns the unformatted number rather than the rounded display text.
	 */
	public double doubleValue() throws EOBDException
	{
		if (value != null) return value.value;
		throw new EOBDException(1, "EOBDValueSensorVoltage ist not initialized", "EOBDValueSensorVoltage");
	}

	public String stringValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueSensorVoltage is of another type", "EOBDValueSensorVoltage");
	}
}
