/*
 * Holds one boolean answer together with the request identifier inherited from EOBDResult, and
 * prints it after the identifier text.
 */
package wow.eobd.results;

/**
 * value: boolean
 *
 */
public class EOBDResultBoolean extends EOBDResult implements java.io.Serializable {
  public boolean value;

  public EOBDResultBoolean(int newEcu, int newService, int newFn, int newPar, boolean newValue) {
    super(newEcu, newService, newFn, newPar);
    value = newValue;
  }

  public EOBDResultBoolean(final EOBDResult copyFrom, boolean newValue) {
    super(copyFrom);
    value = newValue;
  }

  /**
   * Gives uppercase TRUE or FALSE, unlike the lowercase text that String.valueOf(boolean) would
   * give.
   */
  private String boolText(boolean x) {
    if (x) {
      return "TRUE";
    }
    else {
      return "FALSE";
    }
  }

  public String toString() {
    return super.toString() + " value: " + boolText(value);
  }

}
