package wow.eobd.values;

import java.text.NumberFormat;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

/**
 * Storing and presenting Speed values from OBD protocol.
 *
 */
public class EOBDValueSpeed extends EOBDValue {

	/** current value */
	private EOBDResultDouble value;

	/**
	 * Creates empty value.
	 * 
	 * @param newId ID from OBD protocol
	 * @param newFn function from OBD protocol
	 * @param newName name as a short description
	 */
	public EOBDValueSpeed(int newId, int newFn, String newName) {
		// An empty value has ECU 0 and no result. getValue shows "[ERR]" and doubleValue throws
		// with code 1 until a result is stored.
		super(0, newId, newFn, newName);

		value = null;
	}

	/**
	 * Create new Value.
	 * 
	 * @param newId ID from OBD protocol
	 * @param newName name as a short description
	 * @param newValue parsed value from ECU
	 */
	public EOBDValueSpeed(int newId, String newName, EOBDResultDouble newValue) {
		// ECU and function are taken from the parsed result, so newValue must not be null or this
		// throws a NullPointerException.
		super(newValue.ecu, newId, newValue.fn, newName);

		value = newValue;
	}

	/**
	 * Converts current value to String.
	 * 
	 * @return String representation of this Speed value
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append(EOBDTools.formatHex2(ecu)).append(':');
		result.append(name);
		result.append(": ");
		result.append(getValue());
		result.append(" ");
		result.append(getUnit());
		return new String(result);
	}

	/**
	 * Converts current value to String with user defined output.
	 * 
	 * @param showEcu whether ECU should be presented
	 * @param showName whether Name should be presented
	 * @param showValue whether Value should be presented
	 * @param showUnit whether Unit should be presented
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
			// A space is added only after an earlier part, so the output never starts with a
			// space.
			if (result.length() > 0) {
				result.append(" ");
			}
			result.append(getValue());
		}
		if (showUnit) {
			if (result.length() > 0) {
				result.append(" ");
			}
			result.append(getUnit());
		}
		return new String(result);
	}

	/**
	 * @return Name of the Value as a short description
	 */
	public String getName() {
		return name;
	}

	/**
	 * Converts the Speed value to mph if requested, rounds it and
	 * formats it without fraction digits.
	 * 
	 * @return formatted Value
	 */
	public String getValue() {
		// Errored or empty values show "[ERR]" instead of a number. hasValue and doubleValue do
		// not look at isErrored.
		if (isErrored || (value == null)) {
			return "[ERR]";
		}
		double val;
		if (isAngloAmerican) {
			// Converts km/h to mph and rounds half up before formatting. For example, 100 km/h
			// gives 62.137, which is shown as "62".
			val = Math.round(value.value * 0.62137);
		} else {
			val = Math.round(value.value);
		}
		// The formatter uses the default locale. Grouping is off, so 1200 is shown as "1200"
		// rather than "1,200".
		NumberFormat form = NumberFormat.getNumberInstance();
		form.setMaximumFractionDigits(0);
		form.setMinimumFractionDigits(0);
		form.setGroupingUsed(false);
		return form.format(val);
	}

	/**
	 * @return Unit (mph or km/h)
	 */
	public String getUnit() {
		if (isAngloAmerican) {
			return "mph";
		}
		return "km/h";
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
		throw new EOBDException(2, "EOBDValueSpeed is of another type","EOBDValueSpeed");
	}

	public int intValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueSpeed is of another type","EOBDValueSpeed");
	}

	/**
	 * Returns the raw stored value, never converted to mph and not checked against isErrored.
	 */
	public double doubleValue() throws EOBDException {
		if (value != null) {
			return value.value;
		}
		throw new EOBDException(1, "EOBDValueSpeed ist not initialized","EOBDValueSpeed");
	}

	public String stringValue() throws EOBDException {
		throw new EOBDException(2, "EOBDValueSpeed is of another type","EOBDValueSpeed");
	}

}
