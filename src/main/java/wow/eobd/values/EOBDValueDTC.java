/*
 * Wraps an error-code result for display; the text comes from the result's own getErrorCodeText,
 * and there is no unit. Without an attached result, or once flagged errored, getValue returns
 * "[ERR]". All four typed accessors throw EOBDException with code 2, so this value can only be
 * read as text or through resultValue.
 */
package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultErrorCode;

/**
 * Klasse repräsentiert einen Fehlercodewert
 */
public class EOBDValueDTC extends EOBDValue {
  private EOBDResultErrorCode value;

  /**
   * Erzeugt ein Value-Objekt
   *
   * @param newId   ID des Werts
   * @param newFn   Funktionsnummer des Werts
   * @param newName Name des Werts
   */
  public EOBDValueDTC(final int newId, final int newFn, final String newName) {
    super(0, newId, newFn, newName);
    this.value = null;
  }

  /**
   * Erzeugt ein EOBDValueDTC-Objekt mit dem uebergebenen Result-Objekt
   *
   * @param newId    ID des Werts
   * @param newName  Name des Werts
   * @param newValue Das Wertresultat
   */
  public EOBDValueDTC(final int newId, final String newName, final EOBDResultErrorCode newValue) {
    // Takes control unit and function number from newValue, which must therefore be non-null.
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
    return new String(result);
  }

  /**
   * showUnit is ignored since the value has no unit; with only name and value the result is the
   * name, a colon, a space and the code text.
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
    return new String(result);
  }

  public String getName() {
    return this.name;
  }

  public String getValue() {
    if ((isErrored) || (this.value == null)) {
      return "[ERR]";
    }
    // Marking the value errored hides the code text here but leaves resultValue returning the
    // stored result.
    return this.value.getErrorCodeText();
  }

  public String getUnit() {
    return "";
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

  /**
   * Thrown even when a result is present, unlike the other value classes where the matching
   * accessor returns data.
   */
  public boolean booleanValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
  }

  public int intValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
  }

  public double doubleValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
  }

  public String stringValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueNumber is of another type", "EOBDValueNumber");
  }
}
