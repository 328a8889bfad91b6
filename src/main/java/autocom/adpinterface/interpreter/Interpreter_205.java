package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 205
 */
public class Interpreter_205 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_205(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=205<br>
   * Interpreter that is coded for interpreterID=205
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    String tmpHexVal="";
    String[] answerAsHex=this.obdData.getAnswerAsHexArray();
    // The parts are concatenated with no separator into one bit string. An empty answer gives "".
    // ByteNr_G and Faktor_G are ignored.
    for (String hexValPart:answerAsHex)
    {
      tmpHexVal+=AdpTools.hexToBin(hexValPart);
    }
    res[0]=tmpHexVal;
    return res;
  }
}
