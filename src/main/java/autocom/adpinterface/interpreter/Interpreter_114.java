/*
 * Builds a space-separated list of three-byte fault entries from a 1-based start and an interval.
 * Each entry is the first two bytes in hex, the data string at i+2, and a status digit chosen by
 * bits 0x02 and 0x10 of the third byte.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_114 extends AbstractInterpreter {
  public Interpreter_114 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";

    int[] byteNr_G = obdData.getByteNr_GArray();

    StringBuffer result = new StringBuffer();
    int dataBytes = obdData.getDataBytesCount();
    int start, interval;

    if (byteNr_G.length > 1) {
      start = byteNr_G[0];
      interval = byteNr_G[1];
    } else if (byteNr_G.length == 1) {
      start = byteNr_G[0];
      interval = 0;
    } else {
      // With no positions this returns a zero-length array, so there are no result slots at all.
      return (new String[0]);
    }

    for (int i=start; i+2<dataBytes; i+=interval) {
      int[] bytes = obdData.getDataBytes(i-1, 3);
      String byte2 = obdData.getDataString(i+2);

      if (result.length() > 0) {
        result.append(' ');
      }

      // Example: a third byte of 0x12 or 0x02 ends in '1', 0x10 ends in '0', and 0x01 gives only
      // "999".
      if ( (bytes[2]&2)==2 && (bytes[2]&0x10)==0x10) {
        result.append(AdpTools.intToHex(bytes[0], 2));
        result.append(AdpTools.intToHex(bytes[1], 2));
        result.append(byte2);
        result.append('1');
      } else if ( (bytes[2]&2)==2 && (bytes[2]&0x10)!=0x10) {
        result.append(AdpTools.intToHex(bytes[0], 2));
        result.append(AdpTools.intToHex(bytes[1], 2));
        result.append(byte2);
        result.append('1');
      } else if ( (bytes[2]&2)!=2 && (bytes[2]&0x10)==0x10) {
        result.append(AdpTools.intToHex(bytes[0], 2));
        result.append(AdpTools.intToHex(bytes[1], 2));
        result.append(byte2);
        result.append('0');
      } else {
        result.append("999");
      }

      // A zero or negative interval stops the loop after the first entry.
      if (interval <= 0)
        break;
    }

    res[0] = new String(result);
    return res;
  }
}
