/*
 * Combines two answer bytes into a big-endian value and compares it with a fixed threshold chosen
 * by the factor string "1" to "4". The comparison picks one of the car interface's resource texts,
 * and any other factor leaves "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_105 extends AbstractInterpreter {
  public Interpreter_105 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int[] bytes = obdData.getDataBytesG(2);
    String faktor_g = obdData.getFaktor_G_Str();
    // Example: 0x04 and 0x57 give 1111, which under factor "2" takes the else branch because that
    // test is strictly greater.
    int data = bytes[0]*256 + bytes[1];
    res[0] = "---";

    if (faktor_g.equals("1")) {
      if (data > 1 && data < 32768)
        res[0] = carInterface.getResource(20014);
      else
        res[0] = carInterface.getResource(20015);
    }

    if (faktor_g.equals("2")) {
      if (data > 1111)
        res[0] = carInterface.getResource(20014);
      else
        res[0] = carInterface.getResource(20015);
    }

    if (faktor_g.equals("3")) {
      // Exactly 1 is tested first because the range check below excludes it.
      if (data == 1)
        res[0] = carInterface.getResource(20645);
      else if (data > 1 && data < 32768)
        res[0] = carInterface.getResource(20646);
      else
        res[0] = carInterface.getResource(20015);
    }

    if (faktor_g.equals("4")) {
      if (data > 100)
        res[0] = carInterface.getResource(20014);
      else
        res[0] = carInterface.getResource(20015);
    }

    return res;
  }
}
