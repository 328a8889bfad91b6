/*
 * Turns one pressure reading held in an EOBDResultDouble into display text, choosing metric or
 * imperial output through the inherited isAngloAmerican flag and a per-instance format code.
 * getValue converts the raw number (only in imperial mode) and then fixes a number of fraction
 * digits, both driven by the same formatType switch. getUnit picks the matching unit label from
 * that switch, and both toString forms join ecu, name, value and unit. Only doubleValue gives
 * numeric access; the boolean, int and string accessors always throw EOBDException code 2.
 */
package wow.eobd.values;

import java.text.NumberFormat;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

public class EOBDValuePressure extends EOBDValue
{
	/**
	 * Format codes passed as newFormatType; each selects a conversion factor, a digit count and a
	 * unit label, and any other number falls back to the unconverted value with one fraction digit
	 * and the unit "kPa".
	 */
	public static final int PRESSURE_FORMAT_INHG = 1;
	public static final int PRESSURE_FORMAT_INH2O = 2;
	public static final int PRESSURE_FORMAT_PSI1 = 3;
	public static final int PRESSURE_FORMAT_PSI2 = 4;
	public static final int PRESSURE_FORMAT_PSI3 = 5;
	public static final int PRESSURE_FORMAT_PSI4 = 6;
	public static final int PRESSURE_FORMAT_KPA_INH2O = 7;

	private int formatType;
	private EOBDResultDouble value;

	/**
	 * Builds an entry with ecu 0x00 and no result, so getValue yields "[ERR]" and doubleValue
	 * throws code 1.
	 */
	public EOBDValuePressure(int newId, int newFn, String newName, int newFormatType)
	{
		super(0x00, newId, newFn, newName);
		formatType = newFormatType;
	}

	/**
	 * Takes ecu and fn from the result itself; newValue must be non-null because its fields are
	 * read before anything is stored.
	 */
	public EOBDValuePressure(int newId, String newName, int newFormatType, EOBDResultDouble newValue)
	{
		super(newValue.ecu, newId, newValue.fn, newName);
		formatType = newFormatType;
		value = newValue;
	}

	/**
	 * Always prints every part, e.g. "<ecu>:MAP: 29.9 inHG", with the ecu part produced by
	 * EOBDTools.formatHex2.
	 */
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
	 * A space goes before value and unit only when something precedes them, so value plus unit
	 * alone gives "29.9 inHG" with no leading blank, while ecu and name run together as
	 * "<ecu>:name:".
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
		// An errored entry or one without a result shows "[ERR]" instead of a number.
		if ((isErrored == false) && (value != null))
		{
			double val;
			
			// Worked example, INHG in imperial mode: 101.3 * 7.5006151 / 25.4 ≈ 29.914, later
			// printed as "29.9". In metric mode the raw number passes through untouched.
			if (isAngloAmerican)
			{
				switch (formatType)
				{
					case PRESSURE_FORMAT_INHG: val = (value.value * 7.5006151)/25.4; break;
					case PRESSURE_FORMAT_PSI1: val = value.value*0.1450377; break;
					case PRESSURE_FORMAT_PSI2: val = value.value*0.1450377; break;
					case PRESSURE_FORMAT_PSI3: val = value.value*0.1450377; break;
					case PRESSURE_FORMAT_PSI4: val = value.value*0.1450377; break;
					case PRESSURE_FORMAT_INH2O: val = value.value*0.0040146309; break;
					// Unlike INH2O, the raw number is first multiplied by 1000, so 2.5 becomes
					// 1000 * 2.5 * 0.0040146309 ≈ 10.037, printed "10.0" inH2O.
					case PRESSURE_FORMAT_KPA_INH2O: val = 1000.0*value.value*0.0040146309; break;
					default: val = value.value; break;
				}
			}
			else
			{
				val = value.value;
			}
		
			// Uses the default locale, so the decimal separator may be a comma; rounding follows
			// NumberFormat's default half-even mode.
			NumberFormat form = NumberFormat.getNumberInstance();

			if (isAngloAmerican)
			{
				switch (formatType)
				{
					case PRESSURE_FORMAT_INHG:
						//  inH.Hg
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;

					case PRESSURE_FORMAT_PSI1:
					case PRESSURE_FORMAT_PSI2:
						//  PSI
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;

					// The later pair of calls wins, so PSI3 ends with one fraction digit: 200 *
					// 0.1450377 = 29.00754 prints "29.0".
					case PRESSURE_FORMAT_PSI3:
						//  PSI
						form.setMaximumFractionDigits(2);
						form.setMinimumFractionDigits(2);
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;

					case PRESSURE_FORMAT_INH2O:
					// Three digits keep small readings visible: 250 * 0.0040146309 ≈ 1.004 inH2O,
					// and PSI4 shows 29.00754 as "29.008".
					case PRESSURE_FORMAT_PSI4:
						//  inH2O, PSI
						form.setMaximumFractionDigits(3);
						form.setMinimumFractionDigits(3);
						break;

					// Ends with one fraction digit, since the later calls replace the first pair.
					case PRESSURE_FORMAT_KPA_INH2O:
						//  inH2O
						form.setMaximumFractionDigits(3);
						form.setMinimumFractionDigits(3);
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;

					default:
						//  kPa
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;
				}
			}
			else
			{
				// Metric digit counts differ per code: INHG and PSI1 round to whole numbers (101.3
				// gives "101"), INH2O, PSI3 and PSI4 keep two, PSI2 keeps three, KPA_INH2O and
				// unknown codes keep one.
				switch (formatType)
				{
					case PRESSURE_FORMAT_INHG:
					case PRESSURE_FORMAT_PSI1:
						//  kPa
						form.setMaximumFractionDigits(0);
						form.setMinimumFractionDigits(0);
						break;

					case PRESSURE_FORMAT_INH2O:
					case PRESSURE_FORMAT_PSI3:
					case PRESSURE_FORMAT_PSI4:
						//  Pa, kPa
						form.setMaximumFractionDigits(2);
						form.setMinimumFractionDigits(2);
						break;

					case PRESSURE_FORMAT_PSI2:
						//  kPa
						form.setMaximumFractionDigits(3);
						form.setMinimumFractionDigits(3);
						break;

					case PRESSURE_FORMAT_KPA_INH2O:
						//  kPa
						form.setMaximumFractionDigits(3);
						form.setMinimumFractionDigits(3);
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;

					default:
						//  kPa
						form.setMaximumFractionDigits(1);
						form.setMinimumFractionDigits(1);
						break;
				}
			}

			// Without this, a value such as 1500 Pa could print with a grouping separator, e.g.
			// "1,500.00".
			form.setGroupingUsed(false);
			
			return form.format(val);
		}
		
		return "[ERR]";
	}

	/**
	 * Labels follow the same branch getValue took: imperial codes name the converted unit, metric
	 * INH2O is "Pa" and the other known metric codes are "kPa".
	 */
	public String getUnit()
	{
		if (isAngloAmerican)
		{
			switch (formatType)
			{
				case PRESSURE_FORMAT_INHG: return "inHG";
				case PRESSURE_FORMAT_INH2O: return "inH2O";
				case PRESSURE_FORMAT_PSI1: return "PSI";
				case PRESSURE_FORMAT_PSI2: return "PSI";
				case PRESSURE_FORMAT_PSI3: return "PSI";
				case PRESSURE_FORMAT_PSI4: return "PSI";
				case PRESSURE_FORMAT_KPA_INH2O: return "inH2O";
			}
		}
		else
		{
			switch (formatType)
			{
				case PRESSURE_FORMAT_INHG: return "kPa";
				case PRESSURE_FORMAT_INH2O: return "Pa";
				case PRESSURE_FORMAT_PSI1: return "kPa";
				case PRESSURE_FORMAT_PSI2: return "kPa";
				case PRESSURE_FORMAT_PSI3: return "kPa";
				case PRESSURE_FORMAT_PSI4: return "kPa";
				case PRESSURE_FORMAT_KPA_INH2O: return "kPa";
			}
		}
		
		// Reached for any unrecognised formatType in either mode, matching getValue's unconverted
		// default.
		return "kPa";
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
		throw new EOBDException(2, "EOBDValuePressure is of another type", "EOBDValuePressure");
	}

	public int intValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValuePressure is of another type", "EOBDValuePressure");
	}

	/**
	 * Returns the raw stored number, never the imperial conversion that getValue applies.
	 */
	public double doubleValue() throws EOBDException
	{
		if (value != null) return value.value;
		throw new EOBDException(1, "EOBDValuePressure ist not initialized", "EOBDValuePressure");
	}

	public String stringValue() throws EOBDException
	{
		throw new EOBDException(2, "EOBDValuePressure is of another type", "EOBDValuePressure");
	}
}
