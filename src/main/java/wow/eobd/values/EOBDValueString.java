package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultString;

/**
 * Stores and presents text values from the OBD protocol. It has no unit, and only stringValue
 * gives access to the value.
 */
public class EOBDValueString extends EOBDValue {

	/** current value */
	private EOBDResultString value;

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
	public EOBDValueString(int newId, int newFn, String newName) {
		// An empty value has ECU 0 and no result. getValue shows "[ERR]" and stringValue throws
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
	public EOBDValueString(int newId, String newName, EOBDResultString newValue) {
		// ECU and function come from the parsed result, so newValue must not be null.
		super(newValue.ecu, newId, newValue.fn, newName);

		value = newValue;
	}

	/**
	 * Converts current value to String.
	 * 
	 * @return String representation of this String value
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(EOBDTools.formatHex2(ecu)).append(':');
		result.append(name);
		result.append(": ");
		result.append(getValue());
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
	 *            whether Unit should be presented (not used for Strings)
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
		// showUnit is ignored here, so no trailing space or unit is ever added.
		if (showValue) {
			if (result.length() > 0) {
				result.append(" ");
			}
			result.append(getValue());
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
		// Shows "[ERR]" when errored or empty. stringValue still returns the raw text when
		// isErrored is set.
		if (isErrored || (value == null)) {
			return "[ERR]";
		}
		return value.value;
	}

	/**
	 * @return empty String as Unit for property compatibility
	 */
	public String getUnit() {
		return "";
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

	/**
	 * Only stringValue succeeds. The other typed getters always throw code 2.
	 */
	public boolean booleanValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueString is of another type",
				"EOBDValueString");
	}

	public int intValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueString is of another type",
				"EOBDValueString");
	}

	public double doubleValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueString is of another type",
				"EOBDValueString");
	}

	public String stringValue() throws EOBDException {
		if (value != null) {
			return value.value;
		}
		throw new EOBDException(1, "EOBDValueString ist not initialized",
				"EOBDValueString");
	}

}
