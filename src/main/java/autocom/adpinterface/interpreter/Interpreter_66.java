/*
 * Lists fault entries as the fault byte in hex followed by 1 when the byte four positions later
 * equals 0x14 and 0 otherwise, joined with spaces. ByteNr_G gives the 1-based start and the step.
 * One entry reads a single entry, and an empty array returns two nulls.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_66 extends AbstractInterpreter {

    public Interpreter_66(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        int valueCount;
        int startByteNo;
        int interval;
        int faultByte;
        int statusByte;


        String[] res = new String[2];
        res[1] = "";

        final int[] byteNr_G = obdData.getByteNr_GArray();
        final StringBuffer result = new StringBuffer();
        valueCount = obdData.getDataBytesCount();
        if (byteNr_G.length > 1) {
            startByteNo = byteNr_G[0];
            interval = byteNr_G[1];
        } else {
            if (byteNr_G.length == 1) {
                startByteNo = byteNr_G[0];
                interval = 0;
            } else {
                return new String[2];
            }
        }

        // Stops before the status byte, at 0-based index nextByteNo + 3, would fall past the data.
        for (int nextByteNo = startByteNo; nextByteNo + 3 < valueCount; nextByteNo += interval) {
            faultByte = obdData.getDataByte(nextByteNo - 1);
            statusByte = obdData.getDataByte(nextByteNo + 3);

            if (result.length() > 0) {
                result.append(' ');
            }

            result.append(AdpTools.intToHex(faultByte, 2));
            // Only the exact value 0x14 counts, so 0x15 and 0x04 both give 0.
            if (statusByte == 0x14) {
                result.append('1');
            } else {
                result.append('0');
            }
            // A zero step, as set for a single ByteNr_G entry, exits after one entry.
            if (interval <= 0) {
                break;
            }
        }
        res[0] = new String(result);
        return res;
    }

}
