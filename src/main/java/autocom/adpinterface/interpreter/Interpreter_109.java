/*
 * Decodes a little-endian two's-complement 16-bit value, applies the factor and offset, and
 * formats the result with the fixed precision from getKalibrering_F.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_109 extends AbstractInterpreter {
  public Interpreter_109 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int[] bytes = obdData.getDataBytesG(2);
    double factor = obdData.getFaktor_G();
    double offset = obdData.getKalibrering_G();
    int precision = obdData.getKalibrering_F();
    double value;

    if (bytes[1] > 127) {
      // A high byte above 127 means negative: 0xFE, 0xFF is raw 65534, giving -(65535-65534+1) =
      // -2 before scaling.
      value = (0-(65535 - (bytes[1]*256 + bytes[0]) + 1))*factor + offset;
    } else {
      value = ((bytes[1]*256 + bytes[0]))*factor + offset;
    }

    res[0] = carInterface.doubleToStrFix(value, precision);
    return res;
  }
}
