package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 201
 */
public class Interpreter_201 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_201(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=201<br>
   * Interpreter that is coded for interpreterID=201
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    String bnrG=this.obdData.getByteNr_G_Str();
    int[] bnrGArr = this.obdData.getByteNr_GArray();
    int start=bnrGArr[0];
    int stop=0;
    int length=0;
    // A "/" marks the second value as a step, and the scan runs to the end of the data. Otherwise
    // the second value is the last byte number, with step 1.
    if (bnrG.indexOf("/")>0)
    {
      length=bnrGArr[1];
      stop = this.obdData.getDataBytesCount();
    }else
    {
      length=1;
	    stop = bnrGArr[1];
    }
    StringBuffer faultCodes=new StringBuffer();

    int bytePos=start;
    int i=0;
    do
    {
      try
      {
        String binStr=obdData.getAnswerAsHex(bytePos);
        binStr=AdpTools.hexToBin(binStr);
        int bitNo=1;
        // Walks the binary string from its 8th character back to its 1st, so bitNo 1 is the 8th
        // character.
        for (int j = 8; j >= 1; j--)
        {
          if (binStr.charAt(j - 1) == '1')
          {
            if (faultCodes.length()>0)
            {
              faultCodes.append(' ');
            }
            faultCodes.append(Integer.toString(bytePos));
            faultCodes.append(Integer.toString(bitNo));
            faultCodes.append(":");
            // Each code is "<bytePos><bitNo>:<record index>". For example, byte 5 with its 8th
            // character set in the first record gives "51:0".
            faultCodes.append(Integer.toString(i));
          }
          bitNo++;
        }
        bytePos+=length;
        i++;
      }
      catch (Exception e)
      {
        // A failed read ends the scan but keeps the codes already found.
        break;
      }
    }while (length!=0 && bytePos<=stop);

    res[0]=new String(faultCodes);
    return res;
  }
}
