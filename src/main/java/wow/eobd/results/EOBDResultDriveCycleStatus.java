/*
 * Decodes the status bytes B, C and D of a monitor status answer into named flags. In B, bits 0 to
 * 2 mark supported monitors and a set bit 4 to 6 clears the matching OK flag; in C each bit marks
 * a supported monitor; in D each set bit clears the matching OK flag. The constructor fills the
 * named fields, then copyValuesToArray mirrors them into two eleven-slot arrays. getValueIndexed
 * reads the named fields while toString reads the arrays, so the two views must be kept in step
 * after any change.
 */
package wow.eobd.results;

/**
 * value: array
 *
 */
public class EOBDResultDriveCycleStatus extends EOBDResult implements java.io.Serializable {

  /**
   * Taken from bit 3 (0x08) of byte B; it has no slot in the arrays, so toString never shows it.
   */
  public boolean isCompressionIgnition = false;
  public boolean B0_misfireMonitoringSupported = false;
  public boolean B1_fuelSystemMonitoringSupported = false;
  public boolean B2_comprehensiveComponentMonitoringSupported = false;
  public boolean B4_misfireMonitoringOK = false;
  public boolean B5_fuelSystemMonitoringOK = false;
  public boolean B6_comprehensiveComponentMonitoringOK = false;
  public boolean C0_Supported = false;
  public boolean C1_Supported = false;
  public boolean C2_Supported = false;
  public boolean C3_Supported = false;
  public boolean C4_Supported = false;
  public boolean C5_Supported = false;
  public boolean C6_Supported = false;
  public boolean C7_Supported = false;
  public boolean D0_OK = false;
  public boolean D1_OK = false;
  public boolean D2_OK = false;
  public boolean D3_OK = false;
  public boolean D4_OK = false;
  public boolean D5_OK = false;
  public boolean D6_OK = false;
  public boolean D7_OK = false;

  /** Two booleans for every B0...B2, C0...C7: supported and OK */
  public boolean[] monitoringSupported = new boolean[11];
  /**
   * Slot n pairs with slot n of monitoringSupported: slots 0 to 2 hold the B4 to B6 flags, slots 3
   * to 10 hold D0 to D7.
   */
  public boolean[] monitoringOK = new boolean[11];

  /** Index in monitoringSupported / monitoringOK */
  public static final int B0_MISFIRE_MONITORING       = 0;
  public static final int B1_FUEL_SYSTEM_MONITORING   = 1;
  public static final int B3_COMPREHENSIVE_COMPONENT_MONITORING = 2;
  public static final int C0_MONITORING               = 3;
  public static final int C1_MONITORING               = 4;
  public static final int C3_MONITORING               = 6;
  public static final int C4_MONITORING               = 7;
  public static final int C5_MONITORING               = 8;
  public static final int C6_MONITORING               = 9;
  public static final int C7_MONITORING               = 10;
  public static final int C8_MONITORING               = 10;

  /** Constructor
   * @param isFreezeFrame true, if the data bytes start one byte later (freeze frame)
   */
  public EOBDResultDriveCycleStatus(int newEcu, int newService, int newFn, int newPar, int[] data, boolean isFreezeFrame) {
    super(newEcu, newService, newFn, newPar);

    // The freeze-frame layout shifts every status byte one position right, so B, C and D come from
    // data[3..5] instead of data[2..4]; a shorter array throws ArrayIndexOutOfBoundsException.
    int byteB;
    if (isFreezeFrame) {
      byteB = data[3];
    }
    else {
      byteB = data[2];
    }
    // Example: byteB 0x15 (bits 0, 2, 4) marks misfire and comprehensive component monitoring
    // supported, fuel system unsupported, isCompressionIgnition false, misfire OK false because
    // bit 4 is set, fuel system and component OK true.
    if ( (byteB & 0x01) != 0) { B0_misfireMonitoringSupported = true; }
    if ( (byteB & 0x02) != 0) { B1_fuelSystemMonitoringSupported = true; }
    if ( (byteB & 0x04) != 0) { B2_comprehensiveComponentMonitoringSupported = true; }
    if ( (byteB & 0x08) != 0) { isCompressionIgnition = true; }
    // The test is inverted here: a clear bit means OK, so a zero byte B gives all three OK flags
    // true and no monitor supported.
    if ( (byteB & 0x10) == 0) { B4_misfireMonitoringOK = true; }
    if ( (byteB & 0x20) == 0) { B5_fuelSystemMonitoringOK = true; }
    if ( (byteB & 0x40) == 0) { B6_comprehensiveComponentMonitoringOK = true; }

    int byteC;
    if (isFreezeFrame) {
      byteC = data[4];
    }
    else {
      byteC = data[3];
    }
    // Bit n of byte C sets Cn_Supported; 0xFF marks all eight supported.
    if ( (byteC & 0x01) != 0) { C0_Supported = true; }
    if ( (byteC & 0x02) != 0) { C1_Supported = true; }
    if ( (byteC & 0x04) != 0) { C2_Supported = true; }
    if ( (byteC & 0x08) != 0) { C3_Supported = true; }
    if ( (byteC & 0x10) != 0) { C4_Supported = true; }
    if ( (byteC & 0x20) != 0) { C5_Supported = true; }
    if ( (byteC & 0x40) != 0) { C6_Supported = true; }
    if ( (byteC & 0x80) != 0) { C7_Supported = true; }

    int byteD;
    if (isFreezeFrame) {
      byteD = data[5];
    }
    else {
      byteD = data[4];
    }
    // Inverted like byte B bits 4 to 6: byteD 0x81 leaves D0_OK and D7_OK false and sets the other
    // six true.
    if ( (byteD & 0x01) == 0) { D0_OK = true; }
    if ( (byteD & 0x02) == 0) { D1_OK = true; }
    if ( (byteD & 0x04) == 0) { D2_OK = true; }
    if ( (byteD & 0x08) == 0) { D3_OK = true; }
    if ( (byteD & 0x10) == 0) { D4_OK = true; }
    if ( (byteD & 0x20) == 0) { D5_OK = true; }
    if ( (byteD & 0x40) == 0) { D6_OK = true; }
    if ( (byteD & 0x80) == 0) { D7_OK = true; }

    // Runs last, after every named flag is final, so the arrays read by toString match the fields.
    copyValuesToArray();
  }

  protected void copyValuesToArray() {
    monitoringSupported[0] = B0_misfireMonitoringSupported;
    monitoringSupported[1] = B1_fuelSystemMonitoringSupported;
    monitoringSupported[2] = B2_comprehensiveComponentMonitoringSupported;
    monitoringSupported[3] = C0_Supported;
    monitoringSupported[4] = C1_Supported;
    monitoringSupported[5] = C2_Supported;
    monitoringSupported[6] = C3_Supported;
    monitoringSupported[7] = C4_Supported;
    monitoringSupported[8] = C5_Supported;
    monitoringSupported[9] = C6_Supported;
    monitoringSupported[10] = C7_Supported;
    monitoringOK[0] = B4_misfireMonitoringOK;
    monitoringOK[1] = B5_fuelSystemMonitoringOK;
    monitoringOK[2] = B6_comprehensiveComponentMonitoringOK;
    monitoringOK[3] = D0_OK;
    monitoringOK[4] = D1_OK;
    monitoringOK[5] = D2_OK;
    monitoringOK[6] = D3_OK;
    monitoringOK[7] = D4_OK;
    monitoringOK[8] = D5_OK;
    monitoringOK[9] = D6_OK;
    monitoringOK[10] = D7_OK;
  }

  /**
   * Same slot order as copyValuesToArray in reverse; call it after writing the arrays directly, or
   * getValueIndexed will still return the old field values.
   */
  protected void copyArrayToValues() {
    B0_misfireMonitoringSupported = monitoringSupported[0];
    B1_fuelSystemMonitoringSupported = monitoringSupported[1];
    B2_comprehensiveComponentMonitoringSupported = monitoringSupported[2];
    C0_Supported = monitoringSupported[3];
    C1_Supported = monitoringSupported[4];
    C2_Supported = monitoringSupported[5];
    C3_Supported = monitoringSupported[6];
    C4_Supported = monitoringSupported[7];
    C5_Supported = monitoringSupported[8];
    C6_Supported = monitoringSupported[9];
    C7_Supported = monitoringSupported[10];
    B4_misfireMonitoringOK = monitoringOK[0];
    B5_fuelSystemMonitoringOK = monitoringOK[1];
    B6_comprehensiveComponentMonitoringOK = monitoringOK[2];
    D0_OK = monitoringOK[3];
    D1_OK = monitoringOK[4];
    D2_OK = monitoringOK[5];
    D3_OK = monitoringOK[6];
    D4_OK = monitoringOK[7];
    D5_OK = monitoringOK[8];
    D6_OK = monitoringOK[9];
    D7_OK = monitoringOK[10];
  }

  /** return the value. Index 1...11: supported flags, 12...22: OK flags */
  public boolean getValueIndexed(int index) {
    // The index is one above the array slot: 1 to 11 match monitoringSupported[0..10] and 12 to 22
    // match monitoringOK[0..10] while the views are in step.
    switch(index) {
      case 1: return B0_misfireMonitoringSupported;
      case 2: return B1_fuelSystemMonitoringSupported;
      case 3: return B2_comprehensiveComponentMonitoringSupported;
      case 4: return C0_Supported;
      case 5: return C1_Supported;
      case 6: return C2_Supported;
      case 7: return C3_Supported;
      case 8: return C4_Supported;
      case 9: return C5_Supported;
      case 10: return C6_Supported;
      case 11: return C7_Supported;

      case 12: return B4_misfireMonitoringOK;
      case 13: return B5_fuelSystemMonitoringOK;
      case 14: return B6_comprehensiveComponentMonitoringOK;
      case 15: return D0_OK;
      case 16: return D1_OK;
      case 17: return D2_OK;
      case 18: return D3_OK;
      case 19: return D4_OK;
      case 20: return D5_OK;
      case 21: return D6_OK;
      case 22: return D7_OK;
    }
    // Any index outside 1 to 22, including 0, gives false rather than an error.
    return false;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    sb.append("\n  monitorStatus:");
    // Prints eleven (supported,OK) pairs, e.g. (true,false) for a supported monitor whose bit in B
    // or D was set.
    for (int n=0; n<11; n++) {
      sb.append(" (");
      sb.append(monitoringSupported[n]);
      sb.append(',');
      sb.append(monitoringOK[n]);
      sb.append(')');
    }
    return new String(sb);
  }

  /**
   * Only this field changes; the arrays have no slot for it, so no copy step is needed.
   */
  public void setCompressionIgnition(boolean isCompressionIgnition) {
    this.isCompressionIgnition = isCompressionIgnition;
  }

  /**
   * @return  True if engine is a compression ignited engine
   */
  public boolean isCompressionIgnition(){
    return isCompressionIgnition;
  }
}
