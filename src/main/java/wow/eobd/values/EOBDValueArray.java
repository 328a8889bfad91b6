package wow.eobd.values;

/**
 * Klasse repräsentiert ein Array aus EOBD-Values
 */
public class EOBDValueArray {
  /**
   * Holds the caller's array itself, so later changes by the caller show here.
   */
  public EOBDValue data[] = null;

  public EOBDValueArray(final EOBDValue newData[]) {
    this.data = newData;
  }
}
