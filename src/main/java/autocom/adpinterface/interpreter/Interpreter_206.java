package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 206
 */
public class Interpreter_206 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_206(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=206<br>
   * Interpreter that is coded for interpreterID=206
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
      // Kalibrering_G holds ':'-separated hex low-byte values. A value of "0" turns off the check
      // below.
      String[] invalidDTCs=AdpTools.splitString(this.obdData.getKalibrering_G_Str(),":");
      long mask=0xFFFFFFFFL;
      // A Faktor_G of "0" keeps all 32 bits. Any other value is a hex mask applied before output.
      if (!this.obdData.getFaktor_G_Str().equals("0")) mask=AdpTools.hexToLong(this.obdData.getFaktor_G_Str());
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
      // Each DTC spans the four 1-based bytes startbyte to startbyte+3, and only complete groups
      // are read.
      while ((startbyte+3)<=count)
      {
        String bnrG= AdpTools.intToStr(startbyte) + "-" + AdpTools.intToStr(startbyte+3);
        long tmpVal=AdpTools.hexToLong(this.obdData.getAnswerAsHex(bnrG));

        // A DTC whose low byte is listed in Kalibrering_G is reported as 0
        if (!this.obdData.getKalibrering_G_Str().equals("0"))
        {
          for (int i=0;i<invalidDTCs.length;i++)
          {
            int b=(int)tmpVal&0xFF;
            if (b==AdpTools.hexToInt(invalidDTCs[i])) tmpVal=0;
          }
        }
        if (dtc.length()>0)
        {
          dtc = dtc + " ";
        }

        // For example, bytes 12 34 56 78 with mask "FFFFFF00" give "12345600". If 78 is listed in
        // Kalibrering_G, they give "00000000".
        dtc = dtc + AdpTools.longToHex(tmpVal&mask, 8);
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
