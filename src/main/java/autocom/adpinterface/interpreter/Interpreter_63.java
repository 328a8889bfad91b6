/*
 * Turns three-byte fault records into a space-separated string: the two fault bytes in hex, then
 * the status byte's low nibble as one hex digit, then 1 or 0 for bit 0x20 of the status. ByteNr_G
 * gives the 1-based start and the step. One entry reads a single record, and none returns two
 * nulls.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_63 extends AbstractInterpreter {

    public Interpreter_63(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        int valueCount;
        int startByteNo;
        int interval;
        int[] dataBytes;
        int faultByte1;
        int faultByte2;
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

        // The bound keeps the record's last byte, at 0-based index nextByteNo + 1, inside the
        // data.
        for (int nextByteNo = startByteNo; nextByteNo + 1 < valueCount; nextByteNo += interval) {
            dataBytes = obdData.getDataBytes(nextByteNo - 1, 3);
            faultByte1 = dataBytes[0];
            faultByte2 = dataBytes[1];
            statusByte = dataBytes[2];
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(AdpTools.intToHex(faultByte1, 2));
            result.append(AdpTools.intToHex(faultByte2, 2));
            result.append(AdpTools.intToHex(statusByte & 0x0F, 1));
            // Example: status 0x25 contributes "5" from its low nibble and "1" because 0x20 is
            // set, while 0x05 would give "5" then "0".
            if ((statusByte & 0x20) == 0x20) {
                result.append('1');
            } else {
                result.append('0');
            }
            // Stops after one record when the step cannot advance.
            if (interval <= 0) {
                break;
            }
        }

        res[0] = new String(result);
        return res;
    }

}
