/*
 * Reads three bytes from the byte position and treats each as two packed decimal digits, forming a
 * six-digit number; for example 0x12, 0x34, 0x56 give 123456. With too few data bytes the result
 * stays 0.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_106 extends AbstractInterpreter {
  public Interpreter_106 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int byteNr_G = obdData.getByteNr_G();
    int result = 0;

    if (byteNr_G + 1 < obdData.getDataBytesCount()) {
      int[] bytes = obdData.getDataBytesG(3);

      int tmp = (bytes[0] >> 4) & 0x0f;
      int tmp2 = bytes[0] & 0x0f;
      // A low nibble above 9 carries into the tens, so 0x1C becomes 2*10 + 2 = 22.
      tmp = tmp + tmp2/10;
      tmp2 = tmp2 % 10;
      result += ((tmp*10) + tmp2) * 10000;

      tmp = (bytes[1] >> 4) & 0x0f;
      tmp2 = bytes[1] & 0x0f;
      tmp = tmp + tmp2/10;
      tmp2 = tmp2 % 10;
      result += ((tmp*10) + tmp2) * 100;

      tmp = (bytes[2] >> 4) & 0x0f;
      tmp2 = bytes[2] & 0x0f;
      tmp = tmp + tmp2/10;
      tmp2 = tmp2 % 10;
      result += (tmp*10) + tmp2;
    }

    res[0] = Integer.toString(result);
    return res;
  }
}
