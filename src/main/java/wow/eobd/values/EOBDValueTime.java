package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultInt;

/**
 * Stores and presents integer time values, shown with the unit "sec.".
 */
public class EOBDValueTime extends EOBDValue {

	private EOBDResultInt value;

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
	public EOBDValueTime(int newId, int newFn, String newName) {
		// An empty value has ECU 0 and no result. getValue shows "[ERR]" and intValue throws with
		// code 1.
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
	public EOBDValueTime(int newId, String newName, EOBDResultInt newValue) {
		// ECU and function come from the parsed result, so newValue must not be null.
		super(newValue.ecu, newId, newValue.fn, newName);

		value = newValue;
	}

	/**
	 * Converts current value to String.
	 * 
	 * @return String representation of this Time value
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(EOBDTools.formatHex2(ecu)).append(':');
		result.append(name);
		result.append(": ");
		result.append(getValue());
		// The unit literal is repeated here and in getUnit, so a change must be made in both
		// places.
		result.append(" sec.");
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
			// This bypasses getUnit, so it must be kept equal to it.
			result.append("sec.");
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
		if (isErrored || (value == null)) {
			return "[ERR]";
		}
		// Plain int conversion with no locale and no grouping. For example, 1500 is shown as
		// "1500".
		return "" + value.value;
	}

	/**
	 * @return "sec." as Unit for Time
	 */
	public String getUnit() {
		return "sec.";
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
		throw new EOBDException(2, "EOBDValueTime is of another type",
				"EOBDValueTime");
	}

	/**
	 * Only intValue succeeds. The other typed getters always throw code 2, and a missing value
	 * throws code 1.
	 */
	public int intValue() throws EOBDException {
		if (value != null) {
			return value.value;
		}
		throw new EOBDException(1, "EOBDValueTime ist not initialized",
				"EOBDValueTime");
	}

	public double doubleValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueTime is of another type",
				"EOBDValueTime");
	}

	public String stringValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueTime is of another type",
				"EOBDValueTime");
	}

}
