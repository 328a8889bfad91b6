// Stand-in for the maker's basic library wow.basic.diagnosis (not available): one row (pin) of a
// parallel measurement or drive test.
package wow.basic.diagnosis;

import java.io.Serializable;

public class ParallelDataList implements Serializable {
    private static final long serialVersionUID = 1L;

    public int pos;
    public String commandType;
    public int internalPin;
    public String pinName;
    public String function;
    public String value;
    public String min = "";
    public String max = "";
    public String unit;
    public boolean valueWithinRange = true; // no limits given: nothing to violate
    public boolean showOsci;
    public boolean canMeasureWithOsci;
    public boolean canMeasureWithProbe;
    public int type;

    public ParallelDataList(int pos, String pinName, String function, String value, String unit) {
        this.pos = pos;
        this.pinName = pinName;
        this.function = function;
        this.value = value;
        this.unit = unit;
    }

    public ParallelDataList(int pos, String commandType, int internalPin, String pinName, String function, String value,
                            String min, String max, String unit, boolean valueWithinRange, boolean showOsci,
                            boolean canMeasureWithOsci, boolean canMeasureWithProbe, int type) {
        this(pos, pinName, function, value, unit);
        this.commandType = commandType;
        this.internalPin = internalPin;
        this.min = min;
        this.max = max;
        this.valueWithinRange = valueWithinRange;
        this.showOsci = showOsci;
        this.canMeasureWithOsci = canMeasureWithOsci;
        this.canMeasureWithProbe = canMeasureWithProbe;
        this.type = type;
    }

    public String toString() {
        return "[" + pos + " " + pinName + ", " + function + ": " + value + " " + unit + "]";
    }
}
