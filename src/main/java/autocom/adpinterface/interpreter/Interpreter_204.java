package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 204
 */
public class Interpreter_204 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_204(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=204<br>
   * Interpreter that is coded for interpreterID=204
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    int[] byteNr_GArr = this.obdData.getByteNr_GArray();
    int start=byteNr_GArr[0];
    // ByteNr_G must hold a start byte and a step. A step of 0 reads one byte.
    int length=byteNr_GArr[1];
    StringBuffer faultCodes=new StringBuffer();

    int bytePos=start;
    int i=0;
    // Reads until getAnswerAsHex fails past the end of the answer
    do
    {
      try
      {
        String binStr=obdData.getAnswerAsHex(bytePos);
        int bVal=AdpTools.hexToInt(binStr);
        // The mask goes 3, 12, 48, 192. val keeps the field in place without shifting it down, so
        // 0x30 at byte 4 in record 0 gives "448:0".
        int mask=3;
        for (int j = 0; j<4; j++)
        {
          int val=bVal&mask;
          mask=(mask<<2);
          if (val!=0)
          {
            if (faultCodes.length()>0)
            {
              faultCodes.append(' ');
            }
            faultCodes.append(Integer.toString(bytePos));
            faultCodes.append(Integer.toString(val));
            faultCodes.append(":");
            // i counts the records read, starting from 0.
            faultCodes.append(Integer.toString(i));
          }
        }
        bytePos+=length;
        i++;
      }
      catch (Exception e)
      {
        break;
      }
    }while (length!=0);

    res[0]=new String(faultCodes);
    return res;
  }
}
