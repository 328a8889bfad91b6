/*
 * Decodes a little-endian 16-bit value, multiplies it by the negated factor and adds the offset.
 * It formats the result with the factor's precision and falls back to plain formatting if the
 * precision lookup throws.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_107 extends AbstractInterpreter {
  public Interpreter_107 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int[] bytes = obdData.getDataBytesG(2);
    double factor = obdData.getFaktor_G();
    double offset = obdData.getKalibrering_G();
    double value = 0;

    // Example: bytes 0x10 and 0x02 give 528; with factor 0.5 and offset 300 the value is -264 +
    // 300 = 36.
    value = (bytes[1]*256 + bytes[0])*(-factor) + offset;

    try {
      int prec = AdpTools.getPrecision(factor);
      res[0] = carInterface.doubleToStrTrim(value, prec);
    } catch (Exception e) {
      res[0] = carInterface.doubleToStrTrim(value);
    }

    return res;
  }
}
