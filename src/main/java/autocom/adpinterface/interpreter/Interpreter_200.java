package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 200
 */
public class Interpreter_200 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_200(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=200<br>
   * Interpreter that is coded for interpreterID=200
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
      // startbyte < count keeps the second read, at index startbyte, inside the data bytes.
      while (startbyte < count)
      {

        int b1=this.obdData.getDataByte(startbyte - 1);
        int b2=this.obdData.getDataByte(startbyte);
        // For example, b1 0x2D (45) becomes 5, and 0x50 (80) becomes 0.
        b1=(b1%40);
        b2=(b2&0xF);
        // b2 becomes 1 only if exactly one bit of its low nibble is set
        int tmp=0;
        for (int i=0;i < 4;i++)
        {
          int t1=((b2>>i)&0x1);
          if (t1==1) tmp++;
        }
        b2=0;
        if (tmp==1) b2=1;

        if (dtc.length()>0)
        {
          dtc = dtc + " ";
        }

        // Each entry is four hex digits, b1 mod 40 followed by "00" or "01". For example, b1=0x2D
        // and b2=0x04 give "0501".
        dtc = dtc + AdpTools.intToHex(b1,2)+AdpTools.intToHex(b2,2);

        // A step of 0 gives one entry. The one-value case relies on count+1 to leave the loop
        // instead.
        if (interval==0) break;
        startbyte+=interval;
      }
    }
    catch (Exception e)
    {
      // Any exception replaces the entries built so far with "---".
      dtc="---";
    }
    res[0]=dtc;
    return res;
  }
}
