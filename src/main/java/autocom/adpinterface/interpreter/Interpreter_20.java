package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret KonvNr data with interpreterID = 20
 */
public class Interpreter_20 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_20(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=20<br> 
   * Interpreter that is coded for interpreterID=20
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    int[] byteNr_G=this.obdData.getByteNr_GArray();
    int startByteNo=byteNr_G[0];
    // ByteNr_G must hold two values, the first and last 1-based byte numbers, both inclusive. With
    // one value this index throws.
    int stopByteNo=byteNr_G[1];
    StringBuffer faultCodes=new StringBuffer();

    for (int byteNo=startByteNo; byteNo<=stopByteNo; byteNo++)
    {
      for (int j=0; j<=3; j++)
      {
        // The masks are 3, 12, 48 and 192, selecting 2-bit field j, which is shifted down to 0-3.
        int mask=AdpTools.power(4, j) * 3;
        int value=obdData.getDataByte(byteNo - 1);
        String byteA=Integer.toString((mask & value) >> (j * 2));
        if (AdpTools.strToInt(byteA)>0)
        {
          if (faultCodes.length()>0)
          {
            faultCodes.append(' ');
          }
          // Each code is the byte number, the field number 1-4 and the field value 1-3. For
          // example, byte 2 = 0x24 gives "221 232".
          faultCodes.append(Integer.toString(byteNo));
          faultCodes.append(Integer.toString(j+1));
          faultCodes.append(byteA);
        }
      }
    }
    res[0]=new String(faultCodes);
    return res;
  }
}
