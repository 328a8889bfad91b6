/*
 * Turns a unit-and-scaling id plus a raw integer reading into readable output: a category code and
 * name, a unit label, a scaled double, and formatted strings. calculateDoubleValue holds every
 * id's scale factor and offset. The value, display and alternative methods all start from it, then
 * pick a decimal count per id and append a unit. Most unit labels are fetched through the callback
 * given to the constructor, so strings carrying those labels need a working callback, while the
 * doubles, codes and names do not. A second unit system sits on top: hasAlternativeUnit selects
 * ids, calculateAlternativeDoubleValue converts, and getFullDisplayString shows both readings.
 */
package wow.eobd;

import autocom.eobd.EobdInterfaceCallback;

import java.io.Serializable;
import java.text.NumberFormat;

public class EOBDUnitAndScalingDefinition implements Serializable {

    /**
     * Source of the localized unit labels, read only by getText. A null callback causes a
     * NullPointerException only when getUnit reaches a case that calls getText.
     */
    private EobdInterfaceCallback callback;

    public EOBDUnitAndScalingDefinition(EobdInterfaceCallback callback) {
        this.callback = callback;
    }

    /**
     * Ranges are inclusive. Accepts exactly the ids that have an explicit case in
     * getDescriptionId, getDescription, getUnit, calculateDoubleValue, getValueString and
     * getDisplayString. Callers can use it to tell whether formatted output will be scaled or will
     * fall back to the raw-plus-hex form. For example, 0x87 returns false, and
     * getValueString(0x87, 300) gives "300 ($012c)".
     */
    public boolean isKnownId(int id) {
        if (id >= 0x01 & id <= 0x39) {
            return true;
        }
        if (id >= 0x81 & id <= 0x86) {
            return true;
        }
        if (id >= 0x8A & id <= 0x8e) {
            return true;
        }
        if (id == 0x90 || id == 0x96) {
            return true;
        }
        if (id == 0x9c || id == 0x9d) {
            return true;
        }
        if (id == 0xA8 || id == 0xA9) {
            return true;
        }
        if (id == 0xAF || id == 0xB0 || id == 0xB1) {
            return true;
        }
        if (id == 0xFD || id == 0xFE) {
            return true;
        }
        return false;
    }

    /**
     * Category codes returned by getDescriptionId. Each non-zero code covers the same ids for
     * which getDescription returns the matching English name, and 0 means the id has no case.
     */
    public static final int UNIT_DESCRIPTION_UNKNOWN              = 0;
    public static final int UNIT_DESCRIPTION_RAW_VALUE            = 1;
    public static final int UNIT_DESCRIPTION_RPM                  = 2;
    public static final int UNIT_DESCRIPTION_SPEED                = 3;
    public static final int UNIT_DESCRIPTION_VOLTAGE              = 4;
    public static final int UNIT_DESCRIPTION_CURRENT              = 5;
    public static final int UNIT_DESCRIPTION_TIME                 = 6;
    public static final int UNIT_DESCRIPTION_RESISTANCE           = 7;
    public static final int UNIT_DESCRIPTION_TEMPERATURE          = 8;
    public static final int UNIT_DESCRIPTION_PRESS_GAUGE          = 9;
    public static final int UNIT_DESCRIPTION_PRESS_AIR            = 10;
    public static final int UNIT_DESCRIPTION_PRESS_FUEL           = 11;
    public static final int UNIT_DESCRIPTION_PRESS_DIESEL         = 12;
    public static final int UNIT_DESCRIPTION_ANGLE                = 13;
    public static final int UNIT_DESCRIPTION_EQRATIO              = 14;
    public static final int UNIT_DESCRIPTION_AFRATIO              = 15;
    public static final int UNIT_DESCRIPTION_RATIO                = 16;
    public static final int UNIT_DESCRIPTION_FREQUENCY            = 17;
    public static final int UNIT_DESCRIPTION_COUNTS               = 18;
    public static final int UNIT_DESCRIPTION_DISTANCE             = 19;
    public static final int UNIT_DESCRIPTION_VOLTAGE_PER_TIME     = 20;
    public static final int UNIT_DESCRIPTION_MASS_PER_TIME        = 21;
    public static final int UNIT_DESCRIPTION_PRESSURE_PER_TIME    = 22;
    public static final int UNIT_DESCRIPTION_SWITCHES             = 23;
    public static final int UNIT_DESCRIPTION_GRAM_PER_CYLINDER    = 24;
    public static final int UNIT_DESCRIPTION_MASS_PER_STROKE      = 25;
    public static final int UNIT_DESCRIPTION_BOOLEAN              = 26;
    public static final int UNIT_DESCRIPTION_PERCENT              = 27;
    public static final int UNIT_DESCRIPTION_VOLUME               = 28;
    public static final int UNIT_DESCRIPTION_LENGTH               = 29;
    public static final int UNIT_DESCRIPTION_WEIGHT               = 30;
    public static final int UNIT_DESCRIPTION_PRESS_ABSOLUTE       = 31;
    public static final int UNIT_DESCRIPTION_PRESS_VACUUM         = 32;

    /**
     * Groups ids by physical quantity with case groups identical to those in getDescription, so a
     * change to one table needs the same change in the other. Several ids at 0x81 and above share
     * a category with a lower id; for example, 0x8A lands with 0x0A as UNIT_DESCRIPTION_VOLTAGE.
     * Any id that isKnownId rejects yields UNIT_DESCRIPTION_UNKNOWN.
     */
    public int getDescriptionId(int id) {

        switch (id) {

        case 0x01:
        case 0x02:
        case 0x03:
        case 0x04:
        case 0x05:
        case 0x06:

        case 0x81:
        case 0x82:
        case 0x83:
        case 0x84:
        case 0x85:
        case 0x86:
            // These ids carry no physical unit, yet calculateDoubleValue still scales most of
            // them, by powers of ten or by factors such as 3.05E-5.
            return UNIT_DESCRIPTION_RAW_VALUE;

        case 0x07:
            return UNIT_DESCRIPTION_RPM;

        case 0x08:
        case 0x09:
            return UNIT_DESCRIPTION_SPEED;

        case 0x0a:
        case 0x0b:
        case 0x0c:
        case 0x8a:
        case 0x8b:
        case 0x8c:
            return UNIT_DESCRIPTION_VOLTAGE;

        case 0x0d:
        case 0x0e:
        case 0x0f:
        case 0x8d:
        case 0x8e:
            return UNIT_DESCRIPTION_CURRENT;

        case 0x10:
        case 0x11:
        case 0x12:
        case 0x34:
        case 0x35:
        case 0x90:
            return UNIT_DESCRIPTION_TIME;

        case 0x13:
        case 0x14:
        case 0x15:
            return UNIT_DESCRIPTION_RESISTANCE;

        case 0x16:
        case 0x96:
            return UNIT_DESCRIPTION_TEMPERATURE;

        case 0x17:
        case 0x1a:
            return UNIT_DESCRIPTION_PRESS_GAUGE;

        case 0x18:
            return UNIT_DESCRIPTION_PRESS_AIR;

        case 0x19:
            return UNIT_DESCRIPTION_PRESS_FUEL;

        case 0x1b:
            return UNIT_DESCRIPTION_PRESS_DIESEL;

        case 0x1c:
        case 0x1d:
        case 0x9c:
        case 0x9d:
            return UNIT_DESCRIPTION_ANGLE;

        case 0x1e:
        case 0x33:
            return UNIT_DESCRIPTION_EQRATIO;

        case 0x1f:
            return UNIT_DESCRIPTION_AFRATIO;

        case 0x20:
            return UNIT_DESCRIPTION_RATIO;

        case 0x21:
        case 0x22:
        case 0x23:
            return UNIT_DESCRIPTION_FREQUENCY;

        case 0x24:
            return UNIT_DESCRIPTION_COUNTS;

        case 0x25:
            return UNIT_DESCRIPTION_DISTANCE;

        case 0x26:
        case 0xb1:
            return UNIT_DESCRIPTION_VOLTAGE_PER_TIME;

        case 0x27:
        case 0x28:
        case 0x2a:
        case 0xa8:
            return UNIT_DESCRIPTION_MASS_PER_TIME;

        case 0x29:
        case 0xa9:
            return UNIT_DESCRIPTION_PRESSURE_PER_TIME;

        case 0x2b:
            return UNIT_DESCRIPTION_SWITCHES;

        case 0x2c:
            return UNIT_DESCRIPTION_GRAM_PER_CYLINDER;

        case 0x2d:
            return UNIT_DESCRIPTION_MASS_PER_STROKE;

        case 0x2e:
            return UNIT_DESCRIPTION_BOOLEAN;

        case 0x2f:
        case 0x30:
        case 0x39:
        case 0xaf:
        case 0xb0:
            return UNIT_DESCRIPTION_PERCENT;

        case 0x31:
            return UNIT_DESCRIPTION_VOLUME;

        case 0x32:
            return UNIT_DESCRIPTION_LENGTH;

        case 0x36:
        case 0x37:
        case 0x38:
            return UNIT_DESCRIPTION_WEIGHT;

        case 0xfd:
            return UNIT_DESCRIPTION_PRESS_ABSOLUTE;

        case 0xfe:
            return UNIT_DESCRIPTION_PRESS_VACUUM;

        default:
            return UNIT_DESCRIPTION_UNKNOWN;
        }

    }

    /**
     * Returns the English category name without going through the callback, so it works when no
     * resources are available. Unknown ids give "[Unknown Value]" rather than an empty string.
     */
    public String getDescription(int id) {

        switch (id) {

        case 0x01:
        case 0x02:
        case 0x03:
        case 0x04:
        case 0x05:
        case 0x06:

        case 0x81:
        case 0x82:
        case 0x83:
        case 0x84:
        case 0x85:
        case 0x86:
            return "Raw value";

        case 0x07:
            return "Rotational frequency";

        case 0x08:
        case 0x09:
            return "Speed";

        case 0x0a:
        case 0x0b:
        case 0x0c:
        case 0x8a:
        case 0x8b:
        case 0x8c:
            return "Voltage";

        case 0x0d:
        case 0x0e:
        case 0x0f:
        case 0x8d:
        case 0x8e:
            return "Current";

        case 0x10:
        case 0x11:
        case 0x12:
        case 0x34:
        case 0x35:
        case 0x90:
            return "Time";

        case 0x13:
        case 0x14:
        case 0x15:
            return "Resistance";

        case 0x16:
        case 0x96:
            return "Temperature";

        case 0x17:
        case 0x1a:
            return "Pressure (Gauge)";

        case 0x18:
            return "Pressure (Air pressure)";

        case 0x19:
            return "Pressure (Fuel pressure)";

        case 0x1b:
            return "Pressure (Diesel pressure)";

        case 0x1c:
        case 0x1d:
        case 0x9c:
        case 0x9d:
            return "Angle";

        case 0x1e:
        case 0x33:
            return "Equivalence ratio (lambda)";

        case 0x1f:
            return "Air/Fuel ratio";

        case 0x20:
            return "Ratio";

        case 0x21:
        case 0x22:
        case 0x23:
            return "Frequency";

        case 0x24:
            return "Counts";

        case 0x25:
            return "Distance";

        case 0x26:
        case 0xb1:
            return "Voltage per time";

        case 0x27:
        case 0x28:
        case 0x2a:
        case 0xa8:
            return "Mass per time";

        case 0x29:
        case 0xa9:
            return "Pressure per time";

        case 0x2b:
            return "Switches";

        case 0x2c:
            return "Mass per cylinder";

        case 0x2d:
            return "Mass per stroke";

        case 0x2e:
            return "True/False";

        case 0x2f:
        case 0x30:
        case 0x39:
        case 0xaf:
        case 0xb0:
            return "Percent";

        case 0x31:
            return "Volume";

        case 0x32:
            return "Length";

        case 0x36:
        case 0x37:
        case 0x38:
            return "Weight";

        case 0xfd:
            return "Pressure (absolute)";

        case 0xfe:
            return "Pressure (vacuum)";

        default:
            return "[Unknown Value]";
        }

    }

    /**
     * Unit label for the primary value. Unitless and unknown ids return an empty string directly,
     * and the percent ids return a literal; every other known id asks the callback via getText, so
     * those cases need a non-null callback. Groups here are narrower than the category tables:
     * 0x0D and 0x0E are both current yet use different text ids, and 0x34 is split from the other
     * time ids.
     */
    public String getUnit(int id) {

        switch (id) {

        case 0x01:
        case 0x02:
        case 0x03:
        case 0x04:
        case 0x05:
        case 0x06:
        case 0x20:
        case 0x2E:
        case 0x81:
        case 0x82:
        case 0x83:
        case 0x84:
        case 0x85:
        case 0x86:
            // An empty label makes getBlankedUnit add nothing, so display strings for these ids
            // end right after the number.
            return "";

        case 0x07:
            return getText(20018);

        case 0x08:
        case 0x09:
            return getText(20027);

        case 0x0A:
        case 0x0B:
        case 0x0C:
        case 0x8A:
        case 0x8B:
        case 0x8C:
            return getText(20002);

        case 0x0D:
        case 0x8D:
            return getText(20076);

        case 0x0E:
        case 0x0F:
        case 0x8E:
            return getText(20074);

        case 0x10:
        case 0x11:
        case 0x12:
        case 0x35:
        case 0x90:
            return getText(20159);

        case 0x13:
            return getText(20005);

        case 0x14:
        case 0x15:
            return getText(20043);

        case 0x16:
        case 0x96:
            return getText(20009);

        case 0x17:
        case 0x18:
        case 0x19:
        case 0x1A:
        case 0x1B:
        case 0xFD:
            return getText(20124);

        case 0x1C:
        case 0x1D:
        case 0x9C:
        case 0x9D:
            return getText(20031);

        case 0x1E:
        case 0x33:
            return getText(4516);

        case 0x1F:
            return getText(97136);

        case 0x21:
        case 0x22:
            return getText(20008);

        case 0x23:
            return getText(4518);

        case 0x24:
            return getText(20825);

        case 0x25:
            return getText(20048);

        case 0x26:
            return getText(4519);

        case 0x27:
        case 0x28:
        case 0xA8:
            return getText(20029);

        case 0x29:
            return getText(4520);

        case 0x2A:
            return getText(20086);

        case 0x2B:
            return getText(4521);

        case 0x2C:
            return getText(4523);

        case 0x2D:
            return getText(20199);

        case 0x2F:
        case 0x30:
        case 0x39:
        case 0xAF:
        case 0xB0:
            // The only non-empty label written literally instead of looked up, so it appears even
            // without resources.
            return "%";

        case 0x31:
            return getText(20050);

        case 0x32:
            return getText(20044);

        case 0x34:
            return getText(4522);

        case 0x36:
        case 0x37:
        case 0x38:
            return getText(20125);

        case 0xA9:
            return getText(4524);

        case 0xB1:
            return getText(97137);

        case 0xFE:
            return getText(20378);

        default:
            return "";
        }
    }

    /**
     * Applies the per-id linear scale, plus an offset for 0x16, to the raw reading. For example,
     * id 0x16 with data 650 gives 0.1 * 650 - 40 = 25.0, and id 0x96 with data 0xFF38 gives 0.1 *
     * (-200) = -20.0.
     */
    public double calculateDoubleValue(int id, int data) {
        // The whole int as a double; for a 16-bit reading this is the unsigned value, so 0xFFFF
        // gives 65535.0.
        double d = data;
        // ids from 0x81 upwards carry a signed 16-bit value
        short s = (short) data;
        // The cast keeps only the low 16 bits and reads them in two's complement, so 0xFFFF
        // becomes -1.0 and 0x18000 becomes -32768.0. Bits above the low 16 never affect sd.
        double sd = s;

        switch (id) {

        case 0x01:
            return d;

        case 0x02:
            return 0.1 * d;

        case 0x03:
            return 0.01 * d;

        case 0x04:
            return 0.001 * d;

        case 0x05:
            return 3.05E-5 * d;

        case 0x06:
            return 3.05E-4 * d;

        case 0x07:
            return 0.25 * d;

        case 0x08:
            return 0.01 * d;

        case 0x09:
            return d;

        case 0x0A:
            return 0.000122 * d;

        case 0x0B:
            return 0.001 * d;

        case 0x0C:
            return 0.01 * d;

        case 0x0D:
            return 0.00390625 * d;

        case 0x0E:
            return 0.001 * d;

        case 0x0F:
            return 0.01 * d;

        case 0x10:
            return 0.001 * d;

        case 0x11:
            return 0.1 * d;

        case 0x12:
            return d;

        case 0x13:
            return 0.001 * d;

        case 0x14:
            return 0.001 * d;

        case 0x15:
            return d;

        case 0x16:
            return 0.1 * d - 40.0;

        case 0x17:
            return 0.01 * d;

        case 0x18:
            return 0.0117 * d;

        case 0x19:
            return 0.079 * d;

        case 0x1A:
            return d;

        case 0x1B:
            return 10.0 * d;

        case 0x1C:
            return 0.01 * d;

        case 0x1D:
            return 0.5 * d;

        case 0x1E:
            return 3.05E-5 * d;

        case 0x1F:
            return 0.05 * d;

        case 0x20:
            return 0.0039062 * d;

        case 0x21:
            return 0.001 * d;

        case 0x22:
            return d;

        case 0x23:
            return 0.001 * d;

        case 0x24:
            return d;

        case 0x25:
            return d;

        case 0x26:
            return 0.0001 * d;

        case 0x27:
            return 0.01 * d;

        case 0x28:
            return d;

        case 0x29:
            return 0.00025 * d;

        case 0x2A:
            return 0.001 * d;

        case 0x2B:
            return d;

        case 0x2C:
            return 0.01 * d;

        case 0x2D:
            return 0.01 * d;

        case 0x2E:
            return d;

        case 0x2F:
            return 0.01 * d;

        case 0x30:
            return 0.001526 * d;

        case 0x31:
            return 0.001 * d;

        case 0x32:
            return 0.0007746999999999999 * d;

        case 0x33:
            return 0.00024414 * d;

        case 0x34:
            return d;

        case 0x35:
            return 0.01 * d;

        case 0x36:
            return 0.01 * d;

        case 0x37:
            return 0.1 * d;

        case 0x38:
            return d;

        case 0x39:
            return 0.01 * d;

        case 0x81:
            return sd;

        case 0x82:
            return 0.1 * sd;

        case 0x83:
            return 0.01 * sd;

        case 0x84:
            return 0.001 * sd;

        case 0x85:
            return 3.05E-5 * sd;

        case 0x86:
            return 3.05E-4 * sd;

        case 0x8A:
            return 0.000122 * sd;

        case 0x8B:
            return 0.001 * sd;

        case 0x8C:
            return 0.01 * sd;

        case 0x8D:
            return 0.00390625 * sd;

        case 0x8E:
            return 0.001 * sd;

        case 0x90:
            return 0.001 * sd;

        case 0x96:
            return 0.1 * sd;

        case 0x9C:
            return 0.01 * sd;

        case 0x9D:
            return 0.5 * sd;

        case 0xA8:
            return sd;

        case 0xA9:
            return 0.25 * sd;

        case 0xAF:
            return 0.01 * sd;

        case 0xB0:
            return 0.003052 * sd;

        case 0xB1:
            return 2.0 * sd;

        case 0xFD:
            return 0.001 * sd;

        case 0xFE:
            return 0.25 * sd;

        default:
            // For ids with no case, ids at or above 0x80 return the unscaled int and lower ids
            // return the signed 16-bit reading. For example, id 0x40 with 0xFFFF gives -1.0, while
            // id 0xC0 with 0xFFFF gives 65535.0.
            if (id >= 0x80) {
                return d;
            }
            return sd;
        }
    }

    /**
     * Marks ids whose value can also be shown in a second unit. getFullDisplayString uses it to
     * decide whether to append a bracketed alternative reading.
     */
    public boolean hasAlternativeUnit(int id) {

        switch (id) {
            case 0x08:
            case 0x09:
            case 0x16:
            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
            case 0x1B:
            case 0x25:
            case 0x27:
            case 0x28:
            case 0x29:
            case 0x32:
            case 0x36:
            case 0x37:
            case 0x38:
            case 0x96:
            case 0xA8:
            case 0xA9:
            case 0xFE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Label for the converted value. The labels listed here are literal and need no callback, but
     * any other id falls through to getUnit and may still consult it.
     */
    public String getAlternativeUnit(int id) {

        switch (id) {
            case 0x08:
            case 0x09:
                return "mph";

            case 0x16:
            case 0x96:
                return "\u00b0F";

            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
            case 0x1B:
                return "PSI";

            case 0x25:
                return "miles";

            case 0x27:
            case 0x28:
            case 0xA8:
                return "lb/s";

            case 0x29:
            case 0xA9:
                return "inH2O/s";

            case 0x32:
                return "inch";

            case 0x36:
            case 0x37:
            case 0x38:
                return "lbs";

            case 0xFE:
                return "inH2O";

            default:
                return this.getUnit(id);
        }

    }

    /**
     * Converts the primary scaled value, never the raw data, so any offset or signed reading from
     * calculateDoubleValue is applied first. For example, id 0x08 with data 10000 scales to 100.0
     * and then becomes 62.137, and id 0x28 with data 500 gives 500 * 0.0022046 = 1.1023. Ids
     * without a case return the primary value unchanged.
     */
    public double calculateAlternativeDoubleValue(int id, int data) {

        double doubleValue = calculateDoubleValue(id, data);

        switch (id) {
            case 0x08:
            case 0x09:
                return doubleValue * 0.62137;

            case 0x16:
            case 0x96:
                // For example, a primary value of 25.0 becomes 25.0 * 1.8 + 32 = 77.0.
                return doubleValue * 1.8 + 32; /* °C to °F */

            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
            case 0x1B:
                return doubleValue * 0.1450377; /*kPa to psi*/

            case 0x25:
                return doubleValue * 0.62137;

            case 0x27:
            case 0x28:
            case 0xA8:
                return doubleValue * 0.0022046;

            case 0x29:
                return doubleValue * 4.0146309;

            case 0x32:
                // For example, a primary value of 254.0 becomes 10.0, which
                // getAlternativeDisplayString prints with three decimals as "10.000 inch".
                return doubleValue / 25.4;

            case 0x36:
            case 0x37:
            case 0x38:
                return doubleValue / 453;

            case 0xA9:
                return doubleValue * 0.0040146309;

            case 0xFE:
                return doubleValue * 0.0040146309;

            default:
                return doubleValue;
        }
    }

    /**
     * Zero-pads the lowercase hex form to at least four digits and keeps only the last four. For
     * example, 300 gives "012c", and 0x12345 gives "2345". A negative value such as -1 gives
     * "ffff", because toHexString prints negatives as eight hex digits.
     */
    private String hex4(int i) {
        String s = "0000" + Integer.toHexString(i);
        return s.substring(s.length() - 4);
    }

    /**
     * Formats with exactly nkStellen fraction digits in the default locale, with grouping off so
     * thousands separators never appear. The loop then turns any comma into a dot, so a locale
     * that writes 12,50 still yields "12.50". With grouping disabled, a comma can only come from
     * the decimal separator.
     */
    private String formatNum(double d, int nkStellen) {
        // Created on each call instead of cached, so every call reads the default locale in effect
        // at that moment.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        
        nf.setMinimumFractionDigits(nkStellen);
        nf.setMaximumFractionDigits(nkStellen);

        StringBuffer sb = new StringBuffer(nf.format(d));
        for (int n = 0; n < sb.length(); n++)
            if (sb.charAt(n) == ',')
                sb.setCharAt(n, '.');
        return new String(sb);
    }
    
    /**
     * Splits a seconds count into hours, minutes and seconds after truncating toward zero. For
     * example, 3725.4 becomes 3725; then h = 1 with 125 left, m = 2 and s = 5, giving "(1 h, 2
     * min, 5 s)". Hours are not capped at 24.
     */
    private String formatHMS(double d) {
        int totalSeconds = (int) d;
        int h = totalSeconds / 3600;
        totalSeconds -= h*3600;
        int m = totalSeconds / 60;
        totalSeconds -= m*60;
        int s = totalSeconds;
        
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        sb.append(Integer.toString(h));
        sb.append(" h, ");
        sb.append(Integer.toString(m));
        sb.append(" min, ");
        sb.append(Integer.toString(s));
        sb.append(" s)");
        return new String(sb);
    }

    /**
     * Adds a leading space only when the unit is non-empty, so unitless ids end directly after the
     * number instead of with a trailing blank.
     */
    private String getBlankedUnit(int id){
        String unit = getUnit(id);
        if (unit.length() == 0) return unit;
        return " "+unit;
    }

     /**
      * Follows the same rule for the alternative label, which itself comes from getUnit when the
      * id has no alternative.
      */
     private String getAlternativeBlankedUnit(int id){
        String unit = getAlternativeUnit(id);
        if (unit.length() == 0) return unit;
        return " "+unit;
    }


    /** This is a cheap way to convert a value into a readable String */
    public String getValueString(int id, int data) {

        // Returns the number only, with no unit; the id decides how many decimals formatNum keeps.
        // Every id isKnownId accepts has a case here, so only rejected ids reach the raw fallback.
        // For example, id 0x07 with data 4001 scales to 1000.25 and prints with no decimals as
        // "1000".
        double d = calculateDoubleValue(id, data);

        switch (id) {
        case 0x01:
        case 0x07:
        case 0x09:
        case 0x15:
        case 0x1A:
        case 0x1B:
        case 0x22:
        case 0x24:
        case 0x25:
        case 0x28:
        case 0x2B:
        case 0x34:
        case 0x35:
        case 0x81:
        case 0xA8:
        case 0xB1:
            return formatNum(d, 0);

        case 0x02:
        case 0x16:
        case 0x1D:
        case 0x82:
        case 0x96:
        case 0x9D:
            return formatNum(d, 1);

        case 0x03:
        case 0x08:
        case 0x17:
        case 0x1C:
        case 0x1F:
        case 0x27:
        case 0x2C:
        case 0x2D:
        case 0x2F:
        case 0x30:
        case 0x33:
        case 0x36:
        case 0x37:
        case 0x38:
        case 0x39:
        case 0x83:
        case 0x8C:
        case 0x9C:
        case 0xA9:
        case 0xAF:
        case 0xB0:
        case 0xFE:
            return formatNum(d, 2);

        case 0x04:
        case 0x05:
        case 0x06:
        case 0x0B:
        case 0x0C:
        case 0x0D:
        case 0x0E:
        case 0x0F:
        case 0x10:
        case 0x13:
        case 0x14:
        case 0x18:
        case 0x19:
        case 0x1E:
        case 0x20:
        case 0x21:
        case 0x23:
        case 0x29:
        case 0x2A:
        case 0x31:
        case 0x32:
        case 0x84:
        case 0x85:
        case 0x86:
        case 0x8B:
        case 0x8D:
        case 0x8E:
        case 0x90:
        case 0xFD:
            return formatNum(d, 3);

        case 0x0A:
        case 0x26:
        case 0x8A:
            return formatNum(d, 4);

        case 0x11:
            // For example, data 37254 scales to 3725.4 and prints as "3725.4 (1 h, 2 min, 5 s)".
            // The breakdown uses the scaled seconds, not the raw data.
            return formatNum(d, 1) + " " + formatHMS(d);

        case 0x12:
            return formatNum(d, 0) + " " + formatHMS(d);

        case 0x2E:
            // Any non-zero scaled value counts as true, so data 2 prints "True" just as data 1
            // does.
            if (d == 0) return "False";
            return "True";

        default:
            // Unknown ids show the raw int in decimal and as four hex digits, with no scaling even
            // though d was computed. For example, id 0x40 with data 300 gives "300 ($012c)".
            return new StringBuilder(Integer.toString(data)).append(" ($").append(hex4(data)).append(")")
                    .toString();
        }
    }

    /**
     * Returns the number only, in the alternative unit, with its own decimal counts per id.
     * Unlisted ids return exactly what getValueString gives, in the primary scale. For example, id
     * 0x17 with data 10000 scales to 100.0, converts to 14.50377 and prints as "14.5".
     */
    public String getAlternativeValueString(int id, int data) {

        double doubleValue;

        switch (id) {
            case 0x08:
            case 0x28:
            case 0xA8:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue, 2);

            case 0x09:
            case 0x25:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue, 0);

            case 0x16:
            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
            case 0x1B:
            case 0x96:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue, 1);

            case 0x27:
            case 0x29:
            case 0x32:
            case 0xA9:
            case 0xFE:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue, 3);

            default:
                return getValueString(id, data);
        }

    }

    /**
     * Chooses decimals per id, then appends the primary unit label via getBlankedUnit. For
     * example, id 0x16 with data 650 gives "25.0" followed by a space and the unit text from the
     * callback. The boolean and raw fallback cases carry no unit. Every id isKnownId accepts has a
     * case here.
     */
    public String getDisplayString(int id, int data) {

        double d = calculateDoubleValue(id, data);

        switch (id) {
            case 0x01:
            case 0x07:
            case 0x09:
            case 0x15:
            case 0x1A:
            case 0x1B:
            case 0x22:
            case 0x24:
            case 0x25:
            case 0x28:
            case 0x2B:
            case 0x34:
            case 0x35:
            case 0x81:
            case 0xA8:
            case 0xB1:
                return formatNum(d,0)+getBlankedUnit(id);

            case 0x02:
            case 0x16:
            case 0x1D:
            case 0x82:
            case 0x96:
            case 0x9D:
                return formatNum(d,1)+getBlankedUnit(id);

            case 0x03:
            case 0x08:
            case 0x17:
            case 0x1C:
            case 0x1F:
            case 0x27:
            case 0x2C:
            case 0x2D:
            case 0x2F:
            case 0x30:
            case 0x33:
            case 0x39:
            case 0x83:
            case 0x8C:
            case 0x9C:
            case 0xA9:
            case 0xAF:
            case 0xB0:
            case 0xFE:
                return formatNum(d,2)+getBlankedUnit(id);

            case 0x04:
            case 0x05:
            case 0x06:
            case 0x0B:
            case 0x0C:
            case 0x0D:
            case 0x0E:
            case 0x0F:
            case 0x10:
            case 0x13:
            case 0x14:
            case 0x18:
            case 0x19:
            case 0x1E:
            case 0x20:
            case 0x21:
            case 0x23:
            case 0x29:
            case 0x2A:
            case 0x31:
            case 0x32:
            case 0x36:
            case 0x37:
            case 0x38:
            case 0x84:
            case 0x85:
            case 0x86:
            case 0x8B:
            case 0x8D:
            case 0x8E:
            case 0x90:
            case 0xFD:
                return formatNum(d,3)+getBlankedUnit(id);

            case 0x0A:
            case 0x26:
            case 0x8A:
                return formatNum(d,4)+getBlankedUnit(id);

            case 0x11:
                // The unit sits between the number and the breakdown. For example, data 37254
                // gives "3725.4", then the unit, then " (1 h, 2 min, 5 s)".
                return formatNum(d, 1)+getBlankedUnit(id) + " " + formatHMS(d);

            case 0x12:
                return formatNum(d, 0)+getBlankedUnit(id) + " " + formatHMS(d);

            case 0x2E:
                // Unlike the numeric cases, this returns no unit label.
                if (d == 0) return "False";
                return "True";

            default:
                return new StringBuilder(Integer.toString(data)).append(" ($").append(hex4(data)).append(")")
                        .toString();
        }

    }

    /**
     * Converts with calculateAlternativeDoubleValue and appends the alternative label; unlisted
     * ids return getDisplayString's primary-unit text. For example, id 0x09 with data 100 gives
     * 100 * 0.62137 = 62.137, printed as "62 mph".
     */
    public String getAlternativeDisplayString(int id, int data) {

        double doubleValue;

        switch (id) {
            case 0x08:
            case 0x28:
            case 0xA8:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue,2)+getAlternativeBlankedUnit(id);

            case 0x09:
            case 0x25:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue,0)+getAlternativeBlankedUnit(id);

            case 0x16:
            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
            case 0x1B:
            case 0x96:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue,1)+getAlternativeBlankedUnit(id);

            case 0x27:
            case 0x29:
            case 0x32:
            case 0xA9:
            case 0xFE:
                doubleValue = calculateAlternativeDoubleValue(id, data);
                return formatNum(doubleValue,3)+getAlternativeBlankedUnit(id);

            default:
                return getDisplayString(id, data);
        }

    }

    /**
     * Shows the primary reading and, for ids that hasAlternativeUnit accepts, the converted
     * reading in brackets. For example, id 0x16 with data 650 gives "25.0" and its unit, then "
     * (77.0 °F)". Other ids return getDisplayString alone.
     */
    public String getFullDisplayString(int id, int data) {
        if(this.hasAlternativeUnit(id))
            return new StringBuilder(getDisplayString(id, data)).append(" (")
                    .append(getAlternativeDisplayString(id, data)).append(")").toString();

        return getDisplayString(id, data);
    }

    /**
     * Every callback-backed label passes through here. The text ids are opaque keys handed to
     * getResource, and its result goes back to getUnit unchanged.
     */
    private String getText(int textId) {
        return callback.getResource(textId);
    }

}
