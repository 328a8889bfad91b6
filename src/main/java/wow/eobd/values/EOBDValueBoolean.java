package wow.eobd.values;

import wow.eobd.EOBDException;
import wow.eobd.EOBDTools;
import wow.eobd.results.EOBDResult;
import wow.eobd.results.EOBDResultBoolean;

/**
 * Klasse repräsentiert einen Boolean-Wert
 */
public class EOBDValueBoolean extends EOBDValue {
  private EOBDResultBoolean value;
  private boolean isOnOff;
  private boolean isGeneric;
  /**
   * Used only when isGeneric is set.
   */
  private String sTrue = new String("");
  private String sFalse = new String("");

  /**
   * Erzeugt ein Boolean-Objekt ohne initialisiertes Result-Objekt
   *
   * @param newId   ID des Werts
   * @param newFn   Funktionsnummer des Werts
   * @param newName Name des Werts
   */
  public EOBDValueBoolean(final int newId, final int newFn, final String newName) {
    // With no result, getValue always returns "[ERR]" and booleanValue throws. Nothing in this
    // class attaches a result later.
    super(0, newId, newFn, newName);
    this.value = null;
  }

  /**
   * Erzeugt ein Boolean-Objekt mit Boolean->"ON/OFF"/"YES/NO"-Umwandlung
   *
   * @param newId   ID des Werts
   * @param newFn   Funktionsnummer des Werts
   * @param newOnOff Text-Art (true: "ON/OFF", false : "YES/NO")
   * @param newName Name des Werts
   */
  public EOBDValueBoolean(final int newId, final int newFn, boolean newOnOff, final String newName) {
    // Fixes the text style up front, but without a result the value still prints as "[ERR]".
    super(0, newId, newFn, newName);
    this.isOnOff = newOnOff;
    this.isGeneric = false;
    this.value = null;
  }

  /**
   * Erzeugt ein Boolean-Objekt mit Boolean->"YES/NO"-Umwandlung
   *
   * @param newId   ID des Werts
   * @param newName Name des Werts
   * @param newValue Das Resultat für fnNo und ecu
   */
  public EOBDValueBoolean(final int newId, final String newName, final EOBDResultBoolean newValue) {
    // Always uses YES/NO, since isOnOff is false.
    super(newValue.ecu, newId, newValue.fn, newName);
    this.isOnOff = false;
    this.isGeneric = false;
    this.value = newValue;
  }

  /**
   * Erzeugt ein Boolean-Objekt mit Umwandlung in die übergebenen Texte
   *
   * @param newId    ID des Werts
   * @param newName  Name des Werts
   * @param newValue Das Resultat für fnNo und ecu
   * @param trueText Text für TRUE
   * @param falseText Text für FALSE
   */
  public EOBDValueBoolean(final int newId, final String newName, final EOBDResultBoolean newValue, final String trueText, final String falseText) {
    // Custom texts take priority over the ON/OFF and YES/NO choice. A null text is returned
    // unchanged by getValue.
    super(newValue.ecu, newId, newValue.fn, newName);
    this.isOnOff = false;
    this.isGeneric = true;
    this.sTrue = trueText;
    this.sFalse = falseText;
    this.value = newValue;
  }

  /**
   * Erzeugt ein Boolean-Objekt mit Boolean->"ON/OFF"/"YES/NO"-Umwandlung
   *
   * @param newId   ID des Werts
   * @param newOnOff Text-Art (true: "ON/OFF", false : "YES/NO")
   * @param newName Name des Werts
   * @param newValue Das Resultat für fnNo und ecu
   */
  public EOBDValueBoolean(final int newId, boolean newOnOff, final String newName, final EOBDResultBoolean newValue) {
    super(newValue.ecu, newId, newValue.fn, newName);
    this.isOnOff = newOnOff;
    this.isGeneric = false;
    this.value = newValue;
  }

  /**
   * No unit is appended, because a boolean has none.
   */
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
   * showUnit is ignored because there is no unit.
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

  /**
   * Order: error or missing result first, then the custom texts, then ON/OFF or YES/NO.
   */
  public String getValue() {
    if ((isErrored) || (this.value == null)) {
      return "[ERR]";
    }
    if (isGeneric) {
      if (value.value){
        return sTrue;
      } else {
        return sFalse;
      }
    } else {
      if (value.value) {
        if (isOnOff) {
          return "ON";
        } else {
          return "YES";
        }
      } else {
        if (isOnOff) {
          return "OFF";
        } else {
          return "NO";
        }
      }
    }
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
   * Only booleanValue is supported. Code 1 is used for a missing result, and code 2 for the other
   * types.
   */
  public boolean booleanValue() throws EOBDException {
    if (this.value != null) {
      return this.value.value;
    }
    throw new EOBDException(1, "EOBDValueBoolean ist not initialized", "EOBDValueBoolean");
  }

  public int intValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueBoolean is of another type", "EOBDValueBoolean");
  }

  public double doubleValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueBoolean is of another type", "EOBDValueBoolean");
  }

  public String stringValue() throws EOBDException {
    throw new EOBDException(2, "EOBDValueBoolean is of another type", "EOBDValueBoolean");
  }
}
