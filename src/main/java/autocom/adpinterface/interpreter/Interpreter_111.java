/*
 * Reads two answer bytes as one hex number, multiplies it by the integer factor and formats it as
 * a clock time. The value is treated as minutes and shown as HH:MM when the calibration string is
 * "0", and otherwise as seconds shown as HH:MM:SS.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_111 extends AbstractInterpreter {
  public Interpreter_111 (OBDData _obdData, CarInterface _carInterface) {
    super(_obdData, _carInterface);
  }

  public String[] getResult() {
    String[] res = new String[2];
    res[1] = "";
    res[0] = "";

    String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G(), obdData.getByteNr_G()+1);
    int tmpVal = AdpTools.hexToInt(hexVal) * AdpTools.strToInt(obdData.getFaktor_G_Str());
    int secs = -1, minutes, hours;

    if (obdData.getKalibrering_G_Str().equals("0")) { // Husk: timesiffer, minutsiffer
      // Minutes mode: 125 gives 5 minutes and 120/60 = 2 hours, so "02:05"; hours are not wrapped
      // at 24.
      minutes = tmpVal % 60;
      tmpVal = tmpVal - minutes;
      hours = tmpVal / 60;
    }
    else {
      // Seconds mode: 3725 gives 5 s, then 3720/60 % 60 = 2 min and 3600/3600 = 1 h, so
      // "01:02:05".
      secs = tmpVal % 60;
      tmpVal = tmpVal - secs;
      minutes = (tmpVal / 60) % 60;
      tmpVal = tmpVal - (minutes * 60);
      hours = tmpVal / 3600;
    }

    res[0] = AdpTools.padLeft(Integer.toString(hours), 2, "0") +":"+
    AdpTools.padLeft(Integer.toString(minutes), 2, "0");

    if (secs > -1){
      res[0] = res[0] +":"+AdpTools.padLeft(Integer.toString(secs), 2, "0");
    }

    return res;
  }
}
