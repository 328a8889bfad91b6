/*
 * Splits a two-byte trouble code into a two-bit type and a fourteen-bit number and prints it as a
 * letter plus at least four hex digits.
 */
package wow.eobd.results;

/**
 * value: 2 Bytes
 *
 */
public class EOBDResultErrorCode extends EOBDResult implements java.io.Serializable {
  public int type;
  public int value;

  /** Dekodiere aus 2 Bytes die Fehlercodeinformation */
  public EOBDResultErrorCode(int newEcu, int newService, int newFn, int newPar, int data) {
    super(newEcu, newService, newFn, newPar);
    // E.g. data 0x4123: the top two bits give type 1, the low 14 bits give 0x123, printed as
    // C0123.
    type = (data >> 14) & 0x03;
    value = (data & 0x3FFF);
  }

  public EOBDResultErrorCode(int newEcu, int newService, int newFn, int newPar, int newType, int newValue) {
    super(newEcu, newService, newFn, newPar);
    type = newType;
    value = newValue;
  }

  public String getErrorCodeText() {
    StringBuffer sb = new StringBuffer();

    switch (type) {
      case 0: sb.append('P'); break;
      case 1: sb.append('C'); break;
      case 2: sb.append('B'); break;
      case 3: sb.append('U'); break;
      default: sb.append('?'); break;
    }

    String s = Integer.toHexString(value);
    // Pads to four hex digits; Integer.toHexString writes lowercase, so 0x1A prints as P001a, and
    // values above 0xFFFF from the second constructor print longer.
    for (int sl = s.length(); sl < 4; sl++) {
      sb.append("0");
    }

    sb.append(s);

    return new String(sb);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString());
    sb.append(" errorCode:");
     sb.append(getErrorCodeText());
    return new String(sb);
  }

}
