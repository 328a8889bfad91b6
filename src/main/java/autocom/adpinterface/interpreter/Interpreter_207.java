package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class will interpret Xxx data with interpreterID = 207
 */
public class Interpreter_207 extends AbstractInterpreter
{
  /**
   * Class constructor
   * @param obdData an OBDData object
   * @param carInterface a CarInterface object
   */
  public Interpreter_207(OBDData obdData, CarInterface carInterface)
  {
    super(obdData, carInterface);
  }

  /**
   * Interpreter for interpreterID=207<br>
   * Interpreter that is coded for interpreterID=207
   * @return a String array [interpreted value, interpretation info]
   */
  public String[] getResult()
  {
    String[] res=new String[2];
    res[1]="";
    int[] bnrGArr = this.obdData.getByteNr_GArray();
    int start=bnrGArr[0];
    // ByteNr_G must hold a start byte and a step. A step of 0 reads one byte.
    int length=bnrGArr[1];

    String dtc="";

    int bytePos=start;
    do
    {
      try
      {
        int bVal=AdpTools.hexToInt(obdData.getAnswerAsHex(bytePos));

        // A byte counts only with bit 0x20 set. Bit 0x40 then adds "E<n>" and bit 0x80 adds
        // "F<n>", where n is the 1-based offset bytePos-start+1.
        if ((bVal&0x20)==0x20)
        {
          String eCode="";
          if ((bVal&0x40)==0x40)
          {
            // For example, with start 3, byte 4 = 0xE0 gives "E2 F2". n matches the record number
            // only when the step is 1.
            eCode="E"+(bytePos-start+1);
          }

          String fCode="";
          if ((bVal&0x80)==0x80)
          {
            fCode="F"+(bytePos-start+1);
          }

          if (dtc.length()>0)
          {
            dtc = dtc + " ";
          }
          dtc = dtc + eCode;
          if (fCode.length()>0)
          {
            dtc = dtc + " " + fCode;
          }
        }
        bytePos+=length;
      }
      catch (Exception e)
      {
        // A failed read ends the scan but keeps the codes already found.
        break;
      }
    }while (length!=0);

    res[0]=dtc;
    return res;
  }
}
