package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 202
 */
public class Interpreter_202 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_202(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=202<br>
   * Interpreter that is coded for interpreterID=202
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    StringBuffer result=new StringBuffer();
    int valueCount=this.obdData.getDataBytesCount();
    int[] byteNr_G=this.obdData.getByteNr_GArray();
    String faktorG=this.obdData.getFaktor_G_Str();
    try
    {
      int startByteNo=byteNr_G[0];
      int interval=0;
      if (byteNr_G.length>1)
      {
        interval=byteNr_G[1];
      }

      int nextByteNo=startByteNo;
      String tmpRes="";
      // Each entry uses three consecutive bytes starting at 1-based nextByteNo. A failed read or
      // parse anywhere turns the whole result into "---".
      while (nextByteNo<valueCount)
      {
        String byte1=AdpTools.intToHex(obdData.getDataByte(nextByteNo-1),2);
        String byte2=AdpTools.intToHex(obdData.getDataByte(nextByteNo),2);
        String byte3=AdpTools.intToHex(obdData.getDataByte(nextByteNo+1),2);
        tmpRes=byte1+byte2;
        // Faktor_G "H<hex>": high byte masks byte1+byte2, low byte masks byte3
        if (faktorG.toUpperCase().charAt(0)=='H')
        {
          // For example, "HFF0080" masks 0x1234 with 0xFF00, giving "1200", and byte3 0x85 with
          // 0x80, giving "1". The entry is "12001". Without "H" the entry is the six raw hex
          // digits, "123485".
          int mask=AdpTools.hexToInt(faktorG.substring(1));
          int tmpMask=(mask >> 8);
          tmpRes = AdpTools.intToHex(AdpTools.hexToInt(tmpRes) & tmpMask, 4);

          tmpMask=(mask & 0xFF);
          int b3 = (AdpTools.hexToInt(byte3) & tmpMask);
          byte3="0";
          if (b3>0) byte3="1";
        }
        tmpRes+=byte3;

        if (result.length()>0)
        {
          result.append(' ');
        }
        result.append(tmpRes);

        nextByteNo=nextByteNo+interval;
        // This check comes after the advance, so an interval of zero or less gives one entry.
        if (interval<=0) break;
      }
      res[0]=new String(result);
    }
    catch (Exception e)
    {
      res[0]="---";
    }
    return res;
  }
}
