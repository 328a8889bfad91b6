/*
 * Formats two-byte fault records as the first byte in hex, then the second byte's low nibble as
 * one hex digit, then its top two bits as a digit 0..3, with records separated by spaces. ByteNr_G
 * supplies the start and the step. A single entry gives one record, and none gives two nulls.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_67 extends AbstractInterpreter {

    public Interpreter_67(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        int valueCount;
        int startByteNo;
        int interval;
        int[] dataBytes;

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

        for (int nextByteNo = startByteNo; nextByteNo < valueCount; nextByteNo += interval) {
            dataBytes = obdData.getDataBytes(nextByteNo - 1, 2);

            if (result.length() > 1) {
                result.append(' ');
            }
            result.append(AdpTools.intToHex(dataBytes[0], 2));
            // Example: second byte 0xC5 adds "5" from its low nibble and "3" from (0xC5 >> 6) & 3.
            result.append(AdpTools.intToHex(dataBytes[1] & 0x0F, 1));
            result.append(AdpTools.intToHex((dataBytes[1] >> 6) & 3, 1));

            // A non-positive step ends the loop after one record.
            if (interval <= 0) {
                break;
            }
        }
        res[0] = new String(result);
        return res;
    }

}
