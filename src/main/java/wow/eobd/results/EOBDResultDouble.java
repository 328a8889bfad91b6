/*
 * Holds one double answer beside the inherited request identifier, built either from the four
 * identifier values or from an existing result's identifier.
 */
package wow.eobd.results;

/**
 * value: double
 *
 */
public class EOBDResultDouble extends EOBDResult implements java.io.Serializable {
  public double value;

  public EOBDResultDouble(int newEcu, int newService, int newFn, int newPar, double newValue) {
    super(newEcu, newService, newFn, newPar);
    value = newValue;
  }

  public EOBDResultDouble(final EOBDResult copyFrom, double newValue) {
    super(copyFrom);
    value = newValue;
  }

  public String toString() {
    return super.toString() + " value: " + Double.toString(value);
  }

}
