/*
 * Lists single answer bytes as hex pairs, starting at a 1-based position and stepping by an
 * interval. It then passes the joined text through checkRangeAndGetRes in "HEX" mode, whose return
 * replaces res.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_11 extends AbstractInterpreter {
  public Interpreter_11 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int[] byteNr_G = obdData.getByteNr_GArray();
    StringBuffer result = new StringBuffer();
    int dataBytes = obdData.getDataBytesCount(); // n * 1 bytes
    int start, interval;
    int code;

    start = byteNr_G[0];
    interval = 0;
    if (byteNr_G.length > 1) {
      interval = byteNr_G[1];
    }

    // The <= bound still stays inside the data because getDataByte receives i-1, so the last index
    // read is dataBytes-1.
    for (int i=start; i<=dataBytes; i+=interval) {
      code = obdData.getDataByte(i-1);
      result.append(AdpTools.intToHex(code, 2));
      result.append(" ");

      if (interval <= 0)
        break;
    }

    // trim drops the trailing space the loop leaves after the last pair.
    res[0] = (new String(result)).trim();

    res = checkRangeAndGetRes("HEX", res, obdData);

    return res;
  }
}
