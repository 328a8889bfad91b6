/*
 * Represents one sensor or monitor test result for display, whose shown texts and numbers are
 * pushed in by setters instead of being computed here. The stored EOBDResultSensorTest only
 * decides whether the limit is a maximum or minimum (via testType) and whether the test passed
 * (via its testOk). Value text, limit text, unit and their double counterparts stay empty or zero
 * until the matching setter runs. The six-flag toString can show limit and status besides the
 * usual ecu, name, value and unit.
 */
package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultMonitorTest;
import wow.eobd.results.EOBDResultSensorTest;

public class EOBDValueSensorTest extends EOBDValue
{
	/**
	 * Public, so it can be read or replaced directly as well as through value().
	 */
	public EOBDResultSensorTest value;
	private String unitAndScaling = "";
	private String testValue = "";
	private String testLimit = "";
	private double doubleTestValue = 0;
	private double doubleTestLimit = 0;
	/**
	 * Stored from the constructor and only reported back by isCan().
	 */
	private boolean isCan = false;

	public EOBDValueSensorTest(int newId, String newName, EOBDResultSensorTest newValue, boolean isCan)
	{
		super(newValue.ecu, newId, newValue.fn, newName);
		value = newValue;
		this.isCan = isCan;
	}

	/**
	 * Monitor-test results are converted into a new EOBDResultSensorTest so the rest of the class
	 * works with one result type.
	 */
	public EOBDValueSensorTest(int newId, String newName, EOBDResultMonitorTest newValue, boolean isCan)
	{
		super(newValue.ecu, newId, newValue.fn, newName);
		value = new EOBDResultSensorTest(newValue);
		this.isCan = isCan;
	}

	/**
	 * With all setters applied this reads e.g. "<ecu>:name: 1.25 [max.2.00] V Status:OK"; before
	 * the setters, value, limit and unit print as empty text.
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		
		result.append(EOBDTools.formatHex2(ecu));
		result.append(':');
		result.append(name);
		result.append(": ");
		result.append(getValue());
		result.append(' ');
		result.append('[');
		if (isUpperLimit()) result.append("max.");
		else result.append("min.");
		result.append(getLimit());
		result.append(']');
		result.append(' ');
		result.append(getUnit());
		result.append(" Status:");
		result.append(getStatus());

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
			result.append(getUnit());
		}
		
		return new String(result);
	}
	
	/**
	 * Order is fixed: ecu, name, value, bracketed limit, unit, status. A space goes before each
	 * later part once anything precedes it, even when that part is empty, so an unset unit leaves
	 * a doubled space.
	 */
	public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showLimit, boolean showUnit, boolean showStatus)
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
		
		if (showLimit)
		{
			if (result.length() > 0)
			{
				result.append(" ");
			}
			result.append('[');
			if (isUpperLimit()) result.append("max.");
			else result.append("min.");
			result.append(getLimit());
			result.append(']');
		}

		if (showUnit)
		{
			if (result.length() > 0)
			{
				result.append(" ");
			}
			result.append(getUnit());
		}
		
		if (showStatus)
		{
			if (result.length() > 0)
			{
				result.append(" ");
			}
			result.append("Status:");
			result.append(getStatus());
		}

		return new String(result);
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Returns whatever setTestValue stored, "" if never set, unless the entry is errored.
	 */
	public String getValue()
	{
		if ((isErrored == false) && (value != null))
		{
			return testValue;
		}
		
		return "[ERR]";
	}

	public void setTestValue(String testValue)
	{
		this.testValue = testValue;
	}
	
	public String getLimit()
	{
		if ((isErrored == false) && (value != null))
		{
			return testLimit;
		}
		
		return "[ERR]";
	}

	public void setTestLimit(String testLimit)
	{
		this.testLimit = testLimit;
	}
	
	public String getUnit()
	{
		return unitAndScaling;
	}

	public void setUnit(String unitAndScaling)
	{
		this.unitAndScaling = unitAndScaling;
	}
	
	public String getStatus()
	{
		if (value != null)
		{
			if (testOk()) return "OK";
			else return "FAILED";
		}
		else
		{
			return "---";
		}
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
	
	/**
	 * Only testType 2 counts as an upper limit; every other code is treated as a lower limit by
	 * isLowerLimit and prints "min.".
	 */
	public boolean isUpperLimit()
	{
		if (value.testType == 2) return true;
		else return false;
	}

	public boolean isLowerLimit()
	{
		if (value.testType == 2) return false;
		else return true;
	}

	/**
	 * Delegates the verdict to the stored result; getStatus maps it to "OK" or "FAILED".
	 */
	public boolean testOk()
	{
		if (value != null) return value.testOk();
		else return false;
	}

	/**
	 * Returns the number set through setDoubleTestValue, 0 by default, not a figure read from the
	 * stored result.
	 */
	public double doubleValue() throws EOBDException
	{
		if (value != null) return doubleTestValue;
		throw new EOBDException(1, "EOBDValueSensorTest ist not initialized", "EOBDValueSensorTest");
	}

	public void setDoubleTestValue(double doubleTestValue)
	{
		this.doubleTestValue = doubleTestValue;
	}
	
	/**
	 * Like doubleValue, this only reports the number given to setDoubleTestLimit.
	 */
	public double doubleLimit() throws EOBDException
	{
		if (value != null) return doubleTestLimit;
		throw new EOBDException(1, "EOBDValueSensorTest ist not initialized", "EOBDValueSensorTest");
	}

	public void setDoubleTestLimit(double doubleTestLimit)
	{
		this.doubleTestLimit = doubleTestLimit;
	}
	
	public boolean booleanValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueSensorTest is of another type", "EOBDValueSensorTest");
	}

	public int intValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueSensorTest is of another type", "EOBDValueSensorTest");
	}

	public String stringValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValueSensorTest is of another type", "EOBDValueSensorTest");
	}

	public EOBDResultSensorTest value()
	{
		return value;
	}

	public boolean isCan()
	{
		return isCan;
	}
}
