/*
 * Turns a run of three-byte records from the response into a space-separated list. Each entry is
 * the first two bytes as four hex digits plus a status digit taken from the third byte. The first
 * entry of the byte-number array is the 1-based start byte and the second is the step between
 * records. With a single entry only one record is read, and an empty array returns two null
 * strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_135 extends AbstractInterpreter {

    public Interpreter_135(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";

        StringBuffer result = new StringBuffer();
        int startByteNo, intervall;
        int byteNr_G[] = obdData.getByteNr_GArray();
        int valueCount = obdData.getDataBytesCount();

        if (byteNr_G.length > 1) {
            startByteNo = byteNr_G[0];
            intervall = byteNr_G[1];
        } else if (byteNr_G.length == 1) {
            startByteNo = byteNr_G[0];
            intervall = 0;
        } else {
            return new String[2];
        }

        int nextByteNo = startByteNo;

        // The bound keeps the third byte, at index nextByteNo + 1, inside the data.
        while (nextByteNo + 1 < valueCount) {
            int[] bytes = obdData.getDataBytes(nextByteNo - 1, 3);

            char status;

            // Example: bytes 0x01, 0x2A, 0x30 give "012A1", since 0x30 is above 0x27.
            if (bytes[2] <= 0x27) {
                status = '0';
            } else {
                status = '1';
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(AdpTools.intToHex(bytes[0], 2));
            result.append(AdpTools.intToHex(bytes[1], 2));
            result.append(status);

            nextByteNo += intervall;

            if (intervall <= 0) {
                break;
            }
        }
        res[0] = new String(result);
        return res;
    }
}
