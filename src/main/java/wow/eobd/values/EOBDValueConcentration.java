/*
 * Wraps an integer result as a concentration in ppm and formats it as plain decimal digits.
 * Without an attached result, or once marked errored, the value text is "[ERR]"; intValue throws
 * only when no result is attached, while every other typed accessor throws for being the wrong
 * type. Display strings combine control unit in hex, name, value and the fixed unit.
 */
package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultInt;

/**
 * Klasse repräsentiert einen Konzentrationswert in ppm
 */
public class EOBDValueConcentration extends EOBDValue {
  private EOBDResultInt value;


  /**
   * Erzeugt einen Konzentrationswert
   *
   * @param newId   ID des Werts
   * @param newFn   Funktionsnummer des Werts
   * @param newName Name des Werts
   */
  public EOBDValueConcentration(final int newId, final int newFn, final String newName) {
    super(0, newId, newFn, newName);
    this.value = null;
  }

  /**
   * Erzeugt ein EOBDValueConcentration-Objekt mit dem uebergebenen Result-Objekt
   *
   * @param newId    ID des Werts
   * @param newName  Name des Werts
   * @param newValue Das Wertresultat
   */
  public EOBDValueConcentration(int newId, String newName, EOBDResultInt newValue) {
    // Control unit and function number are read from newValue, which therefore must not be null.
    super(newValue.ecu, newId, newValue.fn, newName);
    this.value = newValue;
  }

  /**
   * The unit is appended unconditionally, so an errored value prints as e.g. "[ERR] ppm".
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append(EOBDTools.formatHex2(this.ecu));
    result.append(':');
    result.append(this.name);
    result.append(": ");
    result.append(getValue());
    result.append(" ppm");
    return new String(result);
  }

  /**
   * A space goes before value or unit only when earlier text exists, so showing only value and
   * unit for 450 yields "450 ppm", and name alone yields the name followed by a colon.
   */
  public String toString(boolean showEcu, boolean showName, boolean showValue, boolean showUnit) {
    StringBuffer result = new StringBuffer();
    if (showEcu) {
      result.append(EOBDTools.formatHex2(this.ecu));
      result.append(':');
    }
    if (showName) {
      result.append(this.name);
      result.append(":");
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
      result.append("ppm");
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
    // No locale formatting or grouping is applied: 1500 renders as "1500".
    return new StringBuilder().append(value.value).toString();
  }

  public String getUnit() {
    return "ppm";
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
    throw new EOBDException(2, "EOBDValueConcentration is of another type", "EOBDValueConcentration");
  }

  /**
   * Returns the raw integer even if the value was marked errored; the error flag affects only
   * getValue.
   */
  public int intValue() throws EOBDException {
    if (this.value != null) {
      return this.value.value;
    }
    throw new EOBDException(1, "EOBDValueConcentration ist not initialized", "EOBDValueConcentration");
  }

  public double doubleValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueConcentration is of another type", "EOBDValueConcentration");
  }

  public String stringValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueConcentration is of another type", "EOBDValueConcentration");
  }
}
