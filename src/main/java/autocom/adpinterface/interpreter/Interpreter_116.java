/*
 * Reads the bytes at byteNr_G+1 and byteNr_G+8 if both lie within the data. It then returns
 * bitNrCheck of the second byte followed by "1" when bit 0x40 of the first is set, else "0";
 * otherwise the result is an empty string.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_116 extends AbstractInterpreter{
  public Interpreter_116 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int byteNr_G = obdData.getByteNr_G();

    res[0] = "";

    if (byteNr_G + 8 < obdData.getDataBytesCount()) {
      int byte1 = obdData.getDataByte(byteNr_G+1);
      int byte8 = obdData.getDataByte(byteNr_G+8);

      if ( (byte1&0x40)==0x40 ){
        res[0] = Integer.toString(bitNrCheck(byte8,0))+"1";
      }else{
        res[0] = Integer.toString(bitNrCheck(byte8,0))+"0";
      }
    }
    return res;
  }
}
