package wow.eobd.values;

import java.text.NumberFormat;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

/**
 * Stores and presents volume rate values, shown in L/h with two fraction digits.
 */
public class EOBDValueVolumeRate extends EOBDValue {

	/** current value */
	private EOBDResultDouble value;

	/**
	 * Creates empty value.
	 * 
	 * @param newId
	 *            ID from OBD protocol
	 * @param newFn
	 *            function from OBD protocol
	 * @param newName
	 *            name as a short description
	 */
	public EOBDValueVolumeRate(int newId, int newFn, String newName) {
		// An empty value has ECU 0 and no result. getValue shows "[ERR]" and doubleValue throws
		// with code 1 until a result is stored.
		super(0, newId, newFn, newName);

		value = null;
	}

	/**
	 * Create new Value.
	 * 
	 * @param newId
	 *            ID from OBD protocol
	 * @param newName
	 *            name as a short description
	 * @param newValue
	 *            parsed value from ECU
	 */
	public EOBDValueVolumeRate(int newId, String newName, EOBDResultDouble newValue) {
		// ECU and function come from the parsed result, so newValue must not be null.
		super(newValue.ecu, newId, newValue.fn, newName);

		value = newValue;
	}

	/**
	 * Converts current value to String.
	 * 
	 * @return String representation of this Volume Rate value
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(EOBDTools.formatHex2(ecu)).append(':');
		result.append(name);
		result.append(": ");
		result.append(getValue());
		// "L/h" is written literally here and in the formatted toString, and both must match
		// getUnit.
		result.append(" L/h");
		return new String(result);
	}

	/**
	 * Converts current value to String with user defined output.
	 * 
	 * @param showEcu
	 *            whether ECU should be presented
	 * @param showName
	 *            whether Name should be presented
	 * @param showValue
	 *            whether Value should be presented
	 * @param showUnit
	 *            whether Unit should be presented
	 * 
	 * @return String representation of current value in user defined format
	 */
	public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showUnit) {
		StringBuffer result = new StringBuffer();
		if (showEcu) {
			result.append(EOBDTools.formatHex2(ecu)).append(':');
		}
		if (showName) {
			result.append(name).append(":");
		}
		if (showValue) {
			if (result.length() > 0) {
				result.append(" ");
			}
			result.append(getValue());
		}
		if (showUnit) {
			if (result.length() > 0) {
				result.append(" ");
			}
			result.append("L/h");
		}
		return new String(result);
	}

	/**
	 * @return Name of the Value as a short description
	 */
	public String getName() {
		return name;
	}

	public String getValue() {
		// Errored or empty values show "[ERR]". hasValue and doubleValue do not check isErrored.
		if (isErrored || (value == null)) {
			return "[ERR]";
		}
		double val = value.value;
		// Exactly two fraction digits with half-even rounding and no grouping. For example, 3 is
		// shown as "3.00", and 0.125 as "0.12".
		NumberFormat form = NumberFormat.getNumberInstance();
		form.setMaximumFractionDigits(2);
		form.setMinimumFractionDigits(2);
		form.setGroupingUsed(false);
		return form.format(val);
	}

	/**
	 * @return "L/h" as Unit for Volume Rate
	 */
	public String getUnit() {
		return "L/h";
	}

	public EOBDResult resultValue() {
		return value;
	}

	public boolean hasValue() {
		if (value != null) {
			return true;
		}
		return false;
	}

	public boolean booleanValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueVolumeRate is of another type",
				"EOBDValueVolumeRate");
	}

	public int intValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueVolumeRate is of another type",
				"EOBDValueVolumeRate");
	}

	/**
	 * Returns the raw unformatted value.
	 */
	public double doubleValue() throws EOBDException {
		if (value != null) {
			return value.value;
		}
		throw new EOBDException(1, "EOBDValueVolumeRate ist not initialized",
				"EOBDValueVolumeRate");
	}

	public String stringValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueVolumeRate is of another type",
				"EOBDValueVolumeRate");
	}

}
