/*
 * Holds a boolean array as an EOBD result, with ecu, service, fn and par passed to the superclass.
 * toString lists the index of each true entry.
 */
package wow.eobd.results;

import wow.eobd.EOBDTools;

/**
 * value: boolean[] (z.B. "PIDs/TIDs/InfoTypes supported" eines Steuergeräts, Index = Funktionsnummer)
 *
 */
public class EOBDResultBooleanArray extends EOBDResult implements java.io.Serializable {
  public boolean[] value;

  public EOBDResultBooleanArray(int newEcu, int newService, int newFn, int newPar, boolean[] newValue) {
    super(newEcu, newService, newFn, newPar);
    value = newValue;
  }

  /** listet die Indizes, die gesetzt sind */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    sb.append(" value:");
    // A null value is skipped, leaving just " value:". For {false, true, true}, indices 1 and 2
    // are appended, each after a space and formatted by formatHex2.
    for (int n = 0; value != null && n < value.length; n++) {
      if (value[n]) {
        sb.append(' ');
        sb.append(EOBDTools.formatHex2(n));
      }
    }
    return new String(sb);
  }

}
