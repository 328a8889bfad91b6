package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 198
 */
public class Interpreter_198 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_198(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=198<br>
   * Interpreter that is coded for interpreterID=198
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    String dtc="";
    try
    {
      int[] bnrGArr = this.obdData.getByteNr_GArray();
      int count=this.obdData.getDataBytesCount();
      int startbyte=0;
      int interval=0;
      // Two values are start and step. One value sets the step to count+1, so only one pass is
      // made. With no value the result is "---".
      if (bnrGArr.length > 1)
      {
        startbyte=bnrGArr[0];
        interval=bnrGArr[1];
      }else if (bnrGArr.length == 1)
      {
        interval=count+1;
        startbyte=bnrGArr[0];
      }else
      {
        res[0] = "---";
        return res;
      }
      while (startbyte < count)
      {
        // b3 and b6 are the 3rd and 6th bytes of the entry that starts at 1-based byte startbyte.
        int b3=this.obdData.getDataByte(startbyte + 1);
        int b6=this.obdData.getDataByte(startbyte + 4);
        if (dtc.length()>0)
        {
          dtc = dtc + " ";
        }
        int bitVal=0;
        b6=((b6>>4)&0xF);
        // Lowest set bit of the high nibble of b6
        for (int i=0;i < 4;i++)
        {
          int t1=((b6>>i)&0x1);
          if (t1==1)
          {
            bitVal=(1<<i);
            break;
          }
        }

        String tmpDtc="0";
        // For example, b3=0x2A and b6=0x60 give a high nibble of 6, lowest set bit 2, so the entry
        // is "2A2". An empty high nibble gives "0".
        if (bitVal>0) tmpDtc=AdpTools.intToHex(b3,2)+AdpTools.intToHex(bitVal,1);
        dtc = dtc + tmpDtc;

        if (interval==0) break;
        startbyte+=interval;
      }
    }
    catch (Exception e)
    {
      // Any exception discards the entries built so far, and the whole result becomes "---".
      dtc="---";
    }
    res[0]=dtc;
    return res;
  }
}
