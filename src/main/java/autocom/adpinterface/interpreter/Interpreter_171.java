/*
 * Lists two-byte groups from the data as decimal digit strings separated by spaces. The configured
 * byte numbers give a start and a step, and each group joins the byte before the position with the
 * byte at it.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_171 extends AbstractInterpreter {

    public Interpreter_171(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        String retStr = new String();

        int[] byteNr_G = obdData.getByteNr_GArray();
        int valueCount = obdData.getDataBytesCount();
        int startByteNo;
        int interval;

        // With only one byte number the step becomes one past the byte count, so the loop runs
        // once. With no byte numbers the result is "---".
        if (byteNr_G.length > 1) {
            startByteNo = byteNr_G[0];
            interval = byteNr_G[1];
        } else if (byteNr_G.length == 1) {
            startByteNo = byteNr_G[0];
            interval = valueCount + 1;
        } else {
            res[0] = "---";
            return res;
        }

        for (int nextByteNo = startByteNo; nextByteNo < valueCount; nextByteNo += interval) {

            try {
                for (int i = nextByteNo - 1; i <= nextByteNo; i++) {
                    String tmpByte = Integer.toString(obdData.getDataByte(i));
                    // Values below 10 get a leading zero, so bytes 5 and 12 become "0512".
                    if (AdpTools.strToInt(tmpByte) <= 9) {
                        tmpByte = "0" + tmpByte;
                    }
                    retStr += tmpByte;
                }
                retStr += " ";
            } catch (Exception ex) {
                retStr += "--- ";
            }
        }
        res[0] = retStr.trim();
        return res;
    }
}
