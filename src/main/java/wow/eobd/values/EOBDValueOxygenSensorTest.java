package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultOxygenSensorTest;

/**
 * Wert eines Sauerstoffsensor-Tests.
 *
 * Sensortest-Werte fuehren folgende Informationen mit sich:
 * <ul>
 *    <li>Testwert
 *    <li>Minimum-(Unter-)Grenze.
 *    <li>Maximum-(Ober-)Grenze.
 *    <li>Einheit (als Zeichenkette, wie <code>[V]</code>, <code>[%]</code>).
 *    <li>Den errechneten Testwert.
 *    <li>Den errechneten Wert fuer die Minimum-(Unter-)Grenze.
 *    <li>Den errechneten Wert fuer die Maximum-(Ober-)Grenze.
 * </ul>
 * <p>
 * Die Methoden-Paare {@link #getMin()} / {@link #doubleMinValue()},
 * {@link #getMax()} / {@link #doubleMaxValue()}, {@link #getValue()} /
 * {@link #doubleValue()} korrespondieren jeweils: entweder wird der Wert
 * in der Zeichenketten-Notation oder in der Fliesskommazahl-Notation
 * abgefragt.
 */
public class EOBDValueOxygenSensorTest extends EOBDValue
{
    /**
     * The result only decides presence, constant status and OK status. The strings and calculated
     * doubles below are filled separately through the setters and keep these defaults until then.
     */
    private EOBDResultOxygenSensorTest value;
    private String testValue = "";
    private String minimumLimit = "";
    private String maximumLimit = "";
    private String unitAndScaling = "";
    private double calculatedTestValue = 0.0;
    private double calculatedMinimumLimitValue = 0.0;
    private double calculatedMaximumLimitValue = 0.0;

    /**
     * Starts with no result. getValue(), getMin() and getMax() give "[ERR]", getStatus() gives
     * "---", and the double getters throw.
     */
    public EOBDValueOxygenSensorTest(int newId, int newFn, String newName)
    {
        super(0, newId, newFn, newName);
        value = null;
    }

    public EOBDValueOxygenSensorTest(int newId, String newName, EOBDResultOxygenSensorTest newValue)
    {
        super(newValue.ecu, newId, newValue.fn, newName);
        value = newValue;
    }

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

        // isConst() is tested first so the brackets read "CONST" once instead of repeating the
        // marker from both getters. isConst() does not check isErrored, so an errored constant
        // test shows "[ERR] [CONST]".
        if (isConst()) {
            result.append("CONST");
        } else {
            result.append(getMin());
            result.append("...");
            result.append(getMax());
        }

        result.append(']');
        result.append(' ');
        result.append(getUnit());
        result.append(" Status:");
        result.append(getStatus());

        return new String(result);
    }

    /**
     * This four-flag variant shows neither limits nor status; the six-flag variant shows both.
     */
    public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showUnit)
    {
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
            result.append(getUnit());
        }
        return new String(result);
    }

    public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showLimits, boolean showUnit, boolean showStatus)
    {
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
        if (showLimits) {
            if (result.length() > 0) result.append(" ");
            result.append('[');

            if (isConst()) {
                result.append("CONST");
            } else {
                result.append(getMin());
                result.append("...");
                result.append(getMax());
            }

            result.append(']');
        }
        if (showUnit) {
            if (result.length() > 0) result.append(" ");
            result.append(getUnit());
        }
        if (showStatus) {
            if (result.length() > 0) result.append(" ");
            result.append("Status:");
            result.append(getStatus());
        }
        return new String(result);
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        if (!isErrored && (value != null)) {
            // Gives "" when a result is present but setTestValue() was never called.
            return testValue;
        } else {
            return "[ERR]";
        }
    }

    /**
     * @return Minimum-(Unter-)Grenze, oder (bei
     *         einem Konstantwert) den String <code>"[CONST]"</code>.
     */
    public String getMin()
    {
        // The error check comes before the constant check, so an errored constant test reports
        // "[ERR]", not "[CONST]".
        if (!isErrored && (value != null)) {
            if (isConst()) {
                return "[CONST]";
            } else {
            return minimumLimit;
            }
        } else {
            return "[ERR]";
        }
    }

    /**
     * @return Maximum-(Ober-)Grenze, oder (bei
     *         einem Konstantwert) den String <code>"[CONST]"</code>.
     */
    public String getMax()
    {
        if (!isErrored && (value != null)) {
            if (isConst()) {
                return "[CONST]";
            } else {
                return maximumLimit;
            }
        } else {
            return "[ERR]";
        }
    }

    public String getUnit()
    {
        // Returned even without a result, and empty until setUnitAndScaling() is called.
        return unitAndScaling;
    }

    /**
     * @return Resultat des Tests; <code>"OK"</code> bzw <code>"FAILED"</code>,
     *         oder "---" bei fehlendem Resultat
     */
    public String getStatus()
    {
        // Depends only on whether a result is present, not on isErrored, so an errored entry can
        // still report "OK" or "FAILED".
        if (value != null) {
            if (testOk()) return "OK";
            else return "FAILED";
        } else {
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

    public boolean booleanValue() throws EOBDException
    {
        throw new EOBDException(2, "EOBDValueOxygenSensorTest is of another type", "EOBDValueOxygenSensorTest");
    }

    public int intValue() throws EOBDException
    {
        throw new EOBDException(2, "EOBDValueOxygenSensorTest is of another type", "EOBDValueOxygenSensorTest");
    }

    public double doubleValue() throws EOBDException
    {
        // Gives 0.0 when a result is present but setCalculatedTestValue() was never called.
        // Ignores isErrored.
        if (value != null) return calculatedTestValue;
        else throw new EOBDException(1, "EOBDValueOxygenSensorTest ist not initialized", "EOBDValueOxygenSensorTest");
    }

    /**
     * Ermittelt den errechneten Minimum-(Unter-)Grenzen-Wert des O2-Senorentests.
     * @throws EOBDException
     * 		Exception, wenn kein Resultat vorliegt.
     * @return Der geforderte Wert.
     */
    public double doubleMinValue() throws EOBDException
    {
        // Gives 0.0 until the setter runs, and ignores both isErrored and isConst().
        if (value != null) return calculatedMinimumLimitValue;
        else throw new EOBDException(1, "EOBDValueOxygenSensorTest ist not initialized", "EOBDValueOxygenSensorTest");
    }

    /**
     * Ermittelt den errechneten Maximum-(Ober-)Grenzen-Wert des O2-Senorentests.
     * @throws EOBDException
     * 		Exception, wenn kein Resultat vorliegt.
     * @return Der geforderte Wert.
     */
    public double doubleMaxValue() throws EOBDException
    {
        // Gives 0.0 until the setter runs, and ignores both isErrored and isConst().
        if (value != null) return calculatedMaximumLimitValue;
        else throw new EOBDException(1, "EOBDValueOxygenSensorTest ist not initialized", "EOBDValueOxygenSensorTest");
    }

    /**
     * @return	<b>true</b>, wenn dieser Wert Test-Status von einem Test
     * 		mit einem Konstantwert stammt; <b>false</b> andernfalls.
     */
    public boolean isConst()
    {
        // Without a result this is false, so display code falls through to the limit strings or
        // "[ERR]".
        if (value != null) return value.isConst();
        else return false;
    }

    /**
     * @return	<b>true</b>, wenn dieser Wert Test-Status von einem Test
     * 		mit <b>einwandfreiem</b> Resultat stammt (und das Resultat
     * 		deshalb mit <code>"OK"</code> bezeichnet wird);
     * 		<b>false</b> andernfalls.
     */
    public boolean testOk()
    {
        if (value != null) return value.testOk();
        else return false;
    }

    public String stringValue() throws EOBDException
    {
        throw new EOBDException(2, "EOBDValueOxygenSensorTest is of another type", "EOBDValueOxygenSensorTest");
    }

    /**
     * Setzt den errechneten maximalen "Grenzwert".
     */
    public void setCalculatedMaximumLimitValue(double calculatedMaximumLimitValue)
    {
        this.calculatedMaximumLimitValue = calculatedMaximumLimitValue;
    }

    /**
     * Setzt den errechneten minimalen "Grenzwert".
     */
    public void setCalculatedMinimumLimitValue(double calculatedMinimumLimitValue)
    {
        this.calculatedMinimumLimitValue = calculatedMinimumLimitValue;
    }

    /**
     * Setzt den errechneten Test-Wert.
     */
    public void setCalculatedTestValue(double calculatedTestValue)
    {
        this.calculatedTestValue = calculatedTestValue;
    }

    /**
     * Setzt den maximalen "Grenzwert" in Zeichenketten-Notation.
     */
    public void setMaximumLimit(String maximumLimit)
    {
        this.maximumLimit = maximumLimit;
    }

    /**
     * Setzt den minimalen "Grenzwert" in Zeichenketten-Notation.
     */
    public void setMinimumLimit(String minimumLimit)
    {
        this.minimumLimit = minimumLimit;
    }

    /**
     * Setzt den Test-Wert in Zeichenketten-Notation.
     */
    public void setTestValue(String testValue)
    {
        this.testValue = testValue;
    }

    /**
     * Setzt die Zeichenketten-Notation der Einheit und des Umrechnungsfaktors
     * im Bezug auf den zurueckgelieferten Messwert.
     */
    public void setUnitAndScaling(String unitAndScaling)
    {
        this.unitAndScaling = unitAndScaling;
    }

}
