/*
 * Holds one calculated fuel trim value with its cylinder number and whether it is long or short
 * term, all printed after the request identifier.
 */
package wow.eobd.results;

/**
 * value: double (Calculated result)
 *
 */
public class EOBDResultFuelTrim extends EOBDResult implements java.io.Serializable {
  public double value;
  public int forCylinder;
  public boolean isLongTerm;

  public EOBDResultFuelTrim(int newEcu, int newService, int newFn, int newPar, double newValue, int newCylinder, boolean isLong) {
    super(newEcu, newService, newFn, newPar);
    value = newValue;
    forCylinder = newCylinder;
    isLongTerm = isLong;
  }

  /**
   * Supplies the last word of toString, e.g. Cylinder 2 3.5 longTerm.
   */
  private String getType() {
    if (isLongTerm)
      return "longTerm";
    return "shortTerm";
  }

  public String toString() {
    return super.toString() + " value: Cylinder " + Integer.toString(forCylinder) + " " + Double.toString(value) + " " + getType();
  }

}
