package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret DEC value data with interpreterID = 1 or 2
 */
public class Interpreter_1And2 extends AbstractInterpreter
{
  /**
   * Used only when ByteNr_G has a single value; the list path ignores it.
   */
  private boolean byteInvert=false;

  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   * @param byteInvert if true the byte will be inverted (256-byte)
   */
  public Interpreter_1And2(OBDData obdData, CarInterface carInterface, boolean byteInvert)
  {
    super(obdData, carInterface);
    this.byteInvert=byteInvert;
  }

  /**
   * Interpreter for interpreterID=1 or 2 <br>
   * Interpreter that is coded for interpreterID=1 or 2
   * @return a String array [interpreted value, interpretation info]
   * @throws AdpException
   */
  public String[] getResult() throws AdpException
  {
    String[] res=new String[2];
    res[1]="";
    StringBuffer result=new StringBuffer();
    int[] byteNr_G=this.obdData.getByteNr_GArray();
    int valueCount=this.obdData.getDataBytesCount();
    // ByteNr_G is 1-based. Only the first byte is checked here, and the list loop bound keeps
    // later bytes within valueCount.
    if (byteNr_G[0]>valueCount)
    {
      if (AdpTools.throwMissingDataException()) throwMissingDataException(byteNr_G[0], valueCount);
      else
      {
        res[0]=AdpTools.getMissingDataValue();
        return res;
      }
    }
    // Two values mean start byte and step. Every step-th byte up to valueCount is joined with
    // spaces, and a step of 0 gives one value.
    if (byteNr_G.length > 1)
    {
      int startByteNo=byteNr_G[0];
      int interval=byteNr_G[1];
      int nextByteNo=startByteNo;
      while (nextByteNo<=valueCount)
      {
        int value=obdData.getDataByte(nextByteNo-1);
        if (result.length()>0) result.append(' ');
        // A Faktor_G of 0 means the raw byte is written unscaled.
        if (this.obdData.getFaktor_G()==0)
        {
          result.append(value);
        }else
        {
          result.append(getScaledValue(value));
        }
        if (interval==0) break;
        nextByteNo=nextByteNo+interval;
      }
    }else
    {
      int startByteNo=byteNr_G[0];
      if (byteInvert)
      {
        // For example, byte 0x10 (16) gives 240, and byte 0 gives 256, not 0.
        int invertByte=256-this.obdData.getDataByte(startByteNo-1);
        if (this.obdData.getFaktor_G()==0)
        {
          result.append(invertByte);
        }else
        {
          result.append(getScaledValue(invertByte));
        }
      }else
      {
        int value=this.obdData.getDataByte(startByteNo-1);
        if (this.obdData.getFaktor_G()==0)
        {
          result.append(value);
        }else
        {
          result.append(getScaledValue(value));
        }
      }
    }
    res[0]=new String(result);
    // The space-joined string is handed to checkRangeAndGetRes as "DEC", and its returned array
    // becomes the result.
    res=checkRangeAndGetRes("DEC", res, this.obdData);
    return res;
  }
}
