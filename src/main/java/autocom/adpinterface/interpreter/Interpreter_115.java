/*
 * Decodes a two-byte status from the answer, taking the byte range from the F or G position. Bit
 * 0x40 or 0x20 of the high byte picks suffix "1" or "0" after bitNrCheck of the low byte, and
 * neither bit gives "999".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;

public class Interpreter_115 extends AbstractInterpreter{
  public Interpreter_115 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[0] = "";
    res[1] = "";
    String byteNr_Str;

    if (obdData.useTolkF())
      byteNr_Str = obdData.getByteNr_F();
    else
      byteNr_Str = obdData.getByteNr_G_Str();

    // A position written as a range, with '_' or '/' after the first character, is kept with
    // underscores turned into slashes. A plain number n becomes "n+2-n+3", so "4" gives "6-7".
    if (byteNr_Str.indexOf("_") > 0 || byteNr_Str.indexOf("/") > 0) {
      byteNr_Str = Tools.replaceAll(byteNr_Str, "_", "/");
    }
    else {
      int i = AdpTools.strToInt(byteNr_Str) + 2;
      int j = AdpTools.strToInt(byteNr_Str) + 3;
      byteNr_Str = Integer.toString(i)+"-"+Integer.toString(j)+"";
    }

    String tmpHex;
    int byte1, byte2;
    try {
      tmpHex = obdData.getAnswerAsHex(byteNr_Str);
      byte1 = (AdpTools.hexToInt(tmpHex)>> 8)& 0x000000FF;
      byte2 = AdpTools.hexToInt(tmpHex)& 0x000000FF;

      if ( (byte1&0x40)==0x40 ){
        res[0] = Integer.toString(bitNrCheck(byte2,0))+"1";
      }
      else if( (byte1&0x20)==0x20 ){
        res[0] = AdpTools.intToStr(bitNrCheck(byte2,0))+"0";
      }
      else {
        res[0] = "999";
      }
    } catch (Exception ex) {
      // Any exception while reading or parsing the range leaves an empty result.
      res[0] = "";
    }
  return res;
  }
}
