/*
 * Keeps one fuel system's loop status, reduced to one of five single-bit codes or STATUS_UNKNOWN,
 * and prints it with a short label.
 */
package wow.eobd.results;

/**
 * value: int
 * Status Open Loop / Closed Loop
 */
public class EOBDResultFuelSystemStatus extends EOBDResult implements java.io.Serializable {
  public int fuelSystemNo;
  public int value;

  public static final int STATUS_UNKNOWN           =  0x00;
  public static final int STATUS_OPEN_LOOP         =  0x01;
  public static final int STATUS_CLOSED_LOOP       =  0x02;
  public static final int STATUS_OPEN_LOOP_DRIVE   =  0x04;
  public static final int STATUS_OPEN_LOOP_FAULT   =  0x08;
  public static final int STATUS_CLOSED_LOOP_FAULT =  0x10;

  /**
   * Only an exact single-bit match is kept; zero, combined bits such as 0x03, or any other value
   * become STATUS_UNKNOWN, which statusToString prints as ---.
   */
  private static int calcStatus(int data) {
    switch(data) {
      case STATUS_OPEN_LOOP:         return STATUS_OPEN_LOOP;
      case STATUS_CLOSED_LOOP:       return STATUS_CLOSED_LOOP;
      case STATUS_OPEN_LOOP_DRIVE:   return STATUS_OPEN_LOOP_DRIVE;
      case STATUS_OPEN_LOOP_FAULT:   return STATUS_OPEN_LOOP_FAULT;
      case STATUS_CLOSED_LOOP_FAULT: return STATUS_CLOSED_LOOP_FAULT;
      default: return STATUS_UNKNOWN;
    }
  }

  public EOBDResultFuelSystemStatus(int newEcu, int newService, int newFn, int newPar, int systemNo, int data) {
    super(newEcu, newService, newFn, newPar);
    // Stored unchecked; it only appears in the text of toString.
    fuelSystemNo = systemNo;
    value = calcStatus(data);
  }

  /**
   * Static, so callers can label any status code; every unlisted code, STATUS_UNKNOWN included,
   * falls back to ---.
   */
  public static String statusToString(int status) {
    switch (status) {
      case STATUS_OPEN_LOOP:           return "OL";
      case STATUS_CLOSED_LOOP:         return "CL";
      case STATUS_OPEN_LOOP_DRIVE:     return "OL-Drive";
      case STATUS_OPEN_LOOP_FAULT:     return "OL-Fault";
      case STATUS_CLOSED_LOOP_FAULT:   return "CL-Fault";

      default: return "---";
    }

  }

  public String toString() {
    return super.toString() + " value: system " + Integer.toString(fuelSystemNo) + ": " + statusToString(value);
  }
}
