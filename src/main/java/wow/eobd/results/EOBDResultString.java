/*
 * Holds a diagnostic result whose value is text, built either from explicit ecu, service, function
 * and parameter numbers or by copying those from another result; toString appends the text after
 * the inherited description.
 */
package wow.eobd.results;

import java.io.Serializable;

/**
 * Diese Klasse repräsentiert das Resultat mit Parameter-Value (Text)
 */
public class EOBDResultString extends EOBDResult implements Serializable {
  public String value;

  public EOBDResultString(final int newEcu, final int newService, final int newFn, final int newPar, final String newValue) {
    super(newEcu, newService, newFn, newPar);
    this.value = newValue;
  }

  public EOBDResultString(final EOBDResult copyFrom, final String newValue) {
    super(copyFrom);
    this.value = newValue;
  }

  public String toString() {
    return new String(super.toString() + " value: " + this.value);
  }
}
