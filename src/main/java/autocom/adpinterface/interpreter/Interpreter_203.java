/*
 * Turns pairs of data bytes into scaled numbers. getHighLow combines each pair using the record's
 * interpreter ID, getScaledValue scales the result, and the values are joined with spaces into
 * res[0]. ByteNr_G gives the 1-based position of the first byte and, optionally, a step between
 * pairs.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 203
 */
public class Interpreter_203 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_203(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=203<br>
   * Interpreter that is coded for interpreterID=203
   * @return a String array [interpreted value, interpretation info]
   * @throws AdpException
   */
  public String[] getResult() throws AdpException
  {
    String[] res=new String[2];
    res[1]="";
    int interpreter = this.obdData.getInterpreterID();
    
    StringBuffer result=new StringBuffer();
    int[] byteNr_G=this.obdData.getByteNr_GArray();
    
    int valueCount=this.obdData.getDataBytesCount();
    // A pair at 1-based position n needs n+1 data bytes; when short, either an exception is thrown
    // or the missing-data value is returned.
    if ((byteNr_G[0]+1)>valueCount)
    {
      if (AdpTools.throwMissingDataException()) throwMissingDataException((byteNr_G[0]+1), valueCount);
      else
      {
        res[0]=AdpTools.getMissingDataValue();
        return res;
      }
    }

    if (byteNr_G.length > 1)
    {
      int startByteNo=byteNr_G[0];
      int interval=byteNr_G[1];
      int nextByteNo=startByteNo;
      // nextByteNo is also the 0-based index of the second byte, so it must stay below valueCount;
      // start 3, step 2, seven bytes gives pairs at indices 2-3 and 4-5.
      while (nextByteNo<valueCount)
      {
        int byteA = this.obdData.getDataByte(nextByteNo - 1);
        int byteB = this.obdData.getDataByte(nextByteNo);
        int value = getHighLow(interpreter, byteA, byteB);

        if (result.length() > 0)
        {
          result.append(' ');
        }
        result.append(getScaledValue(value));

        // A zero or negative step yields one value instead of looping forever.
        if (interval<=0) break;
        nextByteNo=nextByteNo+interval;
      }
    }else
    {
      int byteA = this.obdData.getDataByte(byteNr_G[0]-1);
      int byteB = this.obdData.getDataByte(byteNr_G[0]);
      double value = getHighLow(interpreter, byteA, byteB);
      result.append(getScaledValue(value));
    }
    res[0]=new String(result);
    return res;
  }
}
