/*
 * Wraps a plain integer result with no unit: getValue prints the number in decimal, and toString
 * puts it after the hex ECU and the name. getUnit is empty, so the flag-driven toString has no
 * unit step. The result field stays null until the second constructor attaches one, and intValue
 * is the only typed accessor that can return.
 */
package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultInt;

public class EOBDValueNumber extends EOBDValue {
    private EOBDResultInt value;

    public EOBDValueNumber(int newId, int newFn, String newName) {
        super(0, newId, newFn, newName);
        value = null;
    }

    /**
     * Reads ecu and fn from newValue, so passing null fails with a NullPointerException in the
     * super call.
     */
    public EOBDValueNumber(int newId, String newName, EOBDResultInt newValue) {
        super(newValue.ecu, newId, newValue.fn, newName);
        value = newValue;
    }

    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append(EOBDTools.formatHex2(ecu));
        result.append(':');
        result.append(name);
        result.append(": ");
        result.append(getValue());

        return new String(result);
    }

    /**
     * showUnit is not read. With all other flags set, the output is the hex ECU, ':', the name,
     * ':', a space and the number.
     */
    public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showUnit) {
        StringBuffer result = new StringBuffer();
        if (showEcu) {
            result.append(EOBDTools.formatHex2(ecu));
            result.append(':');
        }
        if (showName) {
            result.append(name);
            result.append(":");
        }
        if (showValue) {
            if (result.length() > 0) result.append(" ");
            result.append(getValue());
        }
        return new String(result);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        if (!isErrored && (value != null)) {
            return "" + value.value;
        } else {
            return "[ERR]";
        }
    }

    public String getUnit() {
        return "";
    }

    public EOBDResult resultValue() {
        return value;
    }

    public boolean hasValue() {
        if (value != null) return true;
        else return false;
    }

    public boolean booleanValue() throws EOBDException {
        throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
    }

    /**
     * Throws only when no result is attached; isErrored is not checked.
     */
    public int intValue() throws EOBDException {
        if (value != null) return value.value;
        else throw new EOBDException(1, "EOBDValueNumber ist not initialized", "EOBDValueNumber");
    }

    public double doubleValue() throws EOBDException {
        throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
    }

    public String stringValue() throws EOBDException {
        throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
    }

}
