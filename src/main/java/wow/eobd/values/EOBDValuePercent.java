/*
 * Wraps a floating-point result as a percentage: getValue formats it with one fixed decimal, and
 * both toString forms add '%' after it. The result field is null until the second constructor
 * attaches a result. doubleValue then returns the unrounded number, and the other typed accessors
 * always throw.
 */
package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

public class EOBDValuePercent extends EOBDValue {
    private EOBDResultDouble value;

    public EOBDValuePercent(int newId, int newFn, String newName) {
        super(0, newId, newFn, newName);
        value = null;
    }

    /**
     * Takes ecu and fn from newValue, so the result must not be null.
     */
    public EOBDValuePercent(int newId, String newName, EOBDResultDouble newValue) {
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
        // Added even when getValue returns '[ERR]', which gives '[ERR] %'.
        result.append(" %");

        return new String(result);
    }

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
        if (showUnit) {
            if (result.length() > 0) result.append(" ");
            result.append("%");
        }

        return new String(result);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        if (!isErrored && (value != null)) {
            // The format is rebuilt on each call for the default locale, so the decimal separator
            // depends on it. One fixed fraction digit and no grouping turn 7 into '7.0' and
            // 1234.56 into '1234.6' in an English locale.
            java.text.NumberFormat form = java.text.NumberFormat.getNumberInstance();
            form.setMaximumFractionDigits(1);
            form.setMinimumFractionDigits(1);
            form.setGroupingUsed(false);

            return form.format(value.value);
        } else {
            return "[ERR]";
        }
    }

    public String getUnit() {
        return "%";
    }

    public EOBDResult resultValue() {
        return value;
    }

    /**
     * True whenever a result is attached, even if isErrored makes getValue report '[ERR]'.
     */
    public boolean hasValue() {
        if (value != null) return true;
        else return false;
    }

    public boolean booleanValue() throws EOBDException {
        throw new EOBDException(2, "EOBDValuePercent is of another type", "EOBDValuePercent");
    }

    public int intValue() throws EOBDException {
        throw new EOBDException(2, "EOBDValuePercent is of another type", "EOBDValuePercent");
    }

    public double doubleValue() throws EOBDException {
        if (value != null) return value.value;
        else throw new EOBDException(1, "EOBDValuePercent ist not initialized", "EOBDValuePercent");
    }

    public String stringValue() throws EOBDException {
        throw new EOBDException(2, "EOBDValuePercent is of another type", "EOBDValuePercent");
    }

}
