package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret two-byte DEC value data with interpreterID = 3, 4, 5 or 6
 * (see AbstractInterpreter.getHighLow)
 */
public class Interpreter_HighLow extends AbstractInterpreter
{
  private int interpreter;

  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   * @param interpreter the interpreterID (3..6), selects the byte order / inversion
   */
  public Interpreter_HighLow(OBDData obdData, CarInterface carInterface, int interpreter)
  {
    super(obdData, carInterface);
    this.interpreter=interpreter;
  }

  /**
   * Interpreter for interpreterID=3, 4, 5 or 6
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
    if ((byteNr_G[0]+1)>valueCount)
    {
      if (AdpTools.throwMissingDataException()) throwMissingDataException((byteNr_G[0]+1), valueCount);
      else
      {
        res[0]=AdpTools.getMissingDataValue();
        return res;
      }
    }
    int startByteNo=byteNr_G[0];
    int interval=0;
    if (byteNr_G.length > 1) interval=byteNr_G[1];
    int nextByteNo=startByteNo;
    while (nextByteNo<valueCount)
    {
      int value=getHighLow(interpreter, obdData.getDataByte(nextByteNo-1), obdData.getDataByte(nextByteNo));
      if (result.length()>0) result.append(' ');
      if (this.obdData.getFaktor_G()==0)
      {
        result.append(value);
      }else
      {
        result.append(getScaledValue(value));
      }
      if (byteNr_G.length < 2 || interval<=0) break;
      nextByteNo=nextByteNo+interval;
    }
    res[0]=new String(result);
    res=checkRangeAndGetRes("DEC", res, this.obdData);
    return res;
  }
}
