package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 199
 */
public class Interpreter_199 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_199(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=199<br>
   * Interpreter that is coded for interpreterID=199
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    try
    {
      // Only the two lowest bytes of the selected answer are used. Bits 8-15 become b1 and bits
      // 0-7 become b2.
      String hexVal=AdpTools.getAnswerAsHex(this.obdData.getAnswerArr(), this.obdData.getByteNr_G_Str());
      int iVal=AdpTools.hexToInt(hexVal);
      int b1=((iVal>>8)&0xFF);
      int b2=(iVal&0xFF);
      // Result is (b2*255 + b1), minus one if b2 has its high bit set, truncated to a byte
      int iRes=((b2*255));
      if ((b2&0x80)==0x80) iRes--;
      iRes=(iRes+b1);
      // Because 255 is -1 modulo 256, this equals (b1 - b2) mod 256, less one more if b2 >= 0x80.
      // For example, b1=0x10 and b2=0x02 give 526 & 0xFF = 14.
      iRes=(iRes&0xFF);
      res[0]=AdpTools.intToStr(iRes);
    }
    catch (Exception e)
    {
      // A parse failure gives "---".
      res[0]="---";
    }
    return res;
  }
}
