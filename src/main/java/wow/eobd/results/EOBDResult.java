package wow.eobd.results;

import wow.eobd.EOBDTools;

/**
 * Eine Zeile im Ergebnis enhält
 *  - einen Identifier, der die Anfrage an das Fahrzeug identifiziert
 *  - einen Ergebniswert
 *
 * Die Basisklasse enthält den Identifier (ECU, service, fn (=PID/TID), param)
 * Die evtl. typisten (Double, String, boolean etc) Werte kommen in die Subklassen.
 *
 */
public class EOBDResult implements java.io.Serializable {
  /** Quelle (=Rückantwort ECU, z.B. 0x7E8) */
  public int ecu;

  /** Service (Mode, z.B. 0x01 oder 0x22) */
  public int service;

  /** Funktionsnummer (PID/TID/..., je nach Service) */
  public int fn;

  /** ggf. Parameter (z.B. bei Service 0x22 ist es der DID) */
  public int par;

  /**
   * Index des Sensortyps, sonst -1
   */
  public int sensorIndex;

  /**
   * Starts with sensorIndex -1, meaning no sensor type is assigned; callers set it afterwards if
   * needed.
   */
  public EOBDResult(int newEcu, int newService, int newFn, int newPar) {
    ecu = newEcu;
    service = newService;
    fn = newFn;
    par = newPar;
    sensorIndex = -1;
  }

  /**
   * Copies all five fields, sensorIndex included, so a typed result built from an existing one
   * keeps the same request identity.
   */
  public EOBDResult(final EOBDResult copyFrom) {
    ecu = copyFrom.ecu;
    service = copyFrom.service;
    fn = copyFrom.fn;
    par = copyFrom.par;
    sensorIndex = copyFrom.sensorIndex;
  }

  /**
   * Shows only the identifier; subclasses append their value after this text.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[ECU ");
    sb.append(EOBDTools.formatHex2(ecu));
    sb.append(" Service ");
    sb.append(EOBDTools.formatHex2(service));
    sb.append(" PID/TID ");
    sb.append(EOBDTools.formatHex2(fn));
    sb.append(" Param ");
    sb.append(EOBDTools.formatHex2(par));
    sb.append(']');
    return new String(sb);
  }

}
