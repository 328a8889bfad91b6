/*
 * Holds one integer answer beside the inherited request identifier; EOBDResultDesignId builds on
 * this class and reads its value field.
 */
package wow.eobd.results;

/**
 * value: int
 *
 */
public class EOBDResultInt extends EOBDResult implements java.io.Serializable {
  public int value;

  public EOBDResultInt(int newEcu, int newService, int newFn, int newPar, int newValue) {
    super(newEcu, newService, newFn, newPar);
    value = newValue;
  }

  /**
   * Takes ecu, service, fn, par and sensorIndex from copyFrom; only the value is new.
   */
  public EOBDResultInt(final EOBDResult copyFrom, int newValue) {
    super(copyFrom);
    value = newValue;
  }

  public String toString() {
    return super.toString() + " value: " + Integer.toString(value);
  }

}
