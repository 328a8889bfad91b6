package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 197
 */
public class Interpreter_197 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_197(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=197<br>
   * Interpreter that is coded for interpreterID=197
   * @return a String array [interpreted value, interpretation info]
   * @throws AdpException
   */
  public String[] getResult() throws AdpException
  {
    String[] res=new String[2];
    res[1]="";
    StringBuffer result=new StringBuffer();
    int valueCount=obdData.getDataBytesCount();
    int[] byteNr_G=obdData.getByteNr_GArray();
    String notADtc=obdData.getFaktor_G_Str();
    boolean ok=false;
    // Each entry reads the byte at 1-based position nextByteNo and the one after it, so the first
    // entry needs byteNr_G[0]+1 data bytes.
    if ((byteNr_G[0]+1)>valueCount)
    {
      if (AdpTools.throwMissingDataException()) throwMissingDataException((byteNr_G[0]+1), valueCount);
      else
      {
        res[0]=AdpTools.getMissingDataValue();
        return res;
      }
    }
    int interval=0;
    // With a single ByteNr_G value the interval stays 0, and the loop stops after one entry.
    if (byteNr_G.length > 1) interval=byteNr_G[1];
    int nextByteNo=byteNr_G[0];
    while (nextByteNo<valueCount)
    {
      String byte1 = AdpTools.intToHex(obdData.getDataByte(nextByteNo - 1),2);
      String byte2 = AdpTools.intToHex(obdData.getDataByte(nextByteNo),2);
      // byte4 is three bytes after byte1 and is used only for the Faktor_G comparison, never in
      // the output.
      String byte4 = AdpTools.intToHex(obdData.getDataByte(nextByteNo + 2),2);

      ok=true;
      // The ':'-separated hex values in Faktor_G mark byte4 values that are not a DTC
      if (notADtc.indexOf(":")>-1)
      {
        String[] b4=AdpTools.extractVal(notADtc, ":");
        do
        {

          if (AdpTools.hexToInt(b4[0])==AdpTools.hexToInt(byte4))
          {
            ok=false;
            break;
          }
          b4=AdpTools.extractVal(b4[1], ":");
        }while (b4[0].length()>0);
      }

      String tmpRes=byte1+byte2;

      // A matched entry becomes "0" instead of being dropped, so later entries keep their place.
      // For example, bytes 12 34 xx 05 with Faktor_G "05:07" give "0"; otherwise they give "1234".
      if (!ok) tmpRes = "0";
      if (result.length() > 0)
      {
            result.append(' ');
      }
      result.append(tmpRes);

      nextByteNo=nextByteNo+interval;
      // This check comes after the advance, so an interval of zero or less yields exactly one
      // entry.
      if (interval<=0) break;
    }
    res[0]=new String(result);
    return res;
  }//public String[] getResult() throws AdpException
}
