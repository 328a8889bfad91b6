/*
 * Wraps a double air-flow result and renders it as text with one decimal place in grams per
 * second, or in pounds per minute when the shared isAngloAmerican flag is set. The two
 * constructors differ in whether a result is attached; without one, getValue yields "[ERR]",
 * hasValue is false and doubleValue throws. Only doubleValue is supported among the typed
 * accessors.
 */
package wow.eobd.values;

import java.text.NumberFormat;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultDouble;

/**
 * Klasse repräsentiert einen Luftmassenwert
 */
public class EOBDValueAirFlow extends EOBDValue {
  private EOBDResultDouble value;


  /**
   * Erzeugt einen Luftmassenwert
   *
   * @param newId   ID des Werts
   * @param newFn   Funktionsnummer des Werts
   * @param newName Name des Werts
   */
  public EOBDValueAirFlow(final int newId, final int newFn, final String newName) {
    super(0, newId, newFn, newName);
    this.value = null;
  }

  /**
   * Erzeugt ein EOBDValueAirFlow-Objekt mit dem uebergebenen Result-Objekt
   *
   * @param newId    ID des Werts
   * @param newName  Name des Werts
   * @param newValue Das Wertresultat
   */
  public EOBDValueAirFlow(int newId, String newName, EOBDResultDouble newValue) {
    // Control unit and function number come from the result, so newValue must not be null.
    super(newValue.ecu, newId, newValue.fn, newName);
    this.value = newValue;
  }

  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append(EOBDTools.formatHex2(this.ecu));
    result.append(':');
    result.append(this.name);
    result.append(": ");
    result.append(getValue());
    result.append(' ');
    result.append(getUnit());
    return new String(result);
  }

  /**
   * Each part is included only when its flag is set, and a space precedes value or unit only if
   * something was already written; with only name, value and unit this gives e.g. "Name: 12.3
   * g/s", with every flag off an empty string.
   */
  public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showUnit) {
    StringBuffer result = new StringBuffer();
    if (showEcu) {
      result.append(EOBDTools.formatHex2(this.ecu));
      result.append(':');
    }
    if (showName) {
      result.append(this.name);
      result.append(':');
    }
    if (showValue) {
      if (result.length() > 0) {
        result.append(' ');
      }
      result.append(getValue());
    }
    if (showUnit) {
      if (result.length() > 0) {
        result.append(' ');
      }
      result.append(getUnit());
    }
    return new String(result);
  }

  public String getName() {
    return this.name;
  }

  public String getValue() {
    if ((isErrored) || (this.value == null)) {
      return "[ERR]";
    }
    // The result is taken in grams per second; with isAngloAmerican it is multiplied by 0.0022046
    // and 60, e.g. 10.0 g/s becomes 1.32276, shown as 1.3 lb/min.
    double value = this.value.value;
    if (isAngloAmerican) {
      // g/s -> lb/min
      value = value * 0.0022046 * 60;
    }
    // The default locale's number format is used, so the decimal separator follows the system
    // locale; grouping is off and exactly one fraction digit is shown.
    NumberFormat form = NumberFormat.getNumberInstance();
    form.setMaximumFractionDigits(1);
    form.setMinimumFractionDigits(1);
    form.setGroupingUsed(false);
    return form.format(value);
  }

  public String getUnit() {
    if (isAngloAmerican) {
      return "lb/min";
    }
    return "g/s";
  }

  public EOBDResult resultValue() {
    return this.value;
  }

  public boolean hasValue() {
    if (this.value == null) {
      return false;
    } else {
      return true;
    }
  }

  public boolean booleanValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueAirFlow is of another type", "EOBDValueAirFlow");
  }

  public int intValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueAirFlow is of another type", "EOBDValueAirFlow");
  }

  public double doubleValue() throws EOBDException {
    if (this.value != null) {
      return this.value.value;
    }
    throw new EOBDException(1, "EOBDValueAirFlow ist not initialized", "EOBDValueAirFlow");
  }

  public String stringValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueAirFlow is of another type", "EOBDValueAirFlow");
  }
}
