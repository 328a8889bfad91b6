/*
 * Builds a space-separated list of records from the response. Each record is two bytes as four hex
 * digits plus a status digit chosen from flag bits of the byte after them. The start byte number
 * and the step come from the byte-number array. A single entry reads one record, and an empty
 * array returns two null strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_137 extends AbstractInterpreter {

    public Interpreter_137(OBDData obdData, CarInterface carInterface) {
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

        while (nextByteNo + 1 < valueCount) {
            int[] bytes = obdData.getDataBytes(nextByteNo - 1, 3);

            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(AdpTools.intToHex(bytes[0], 2));
            result.append(AdpTools.intToHex(bytes[1], 2));
            // Bit 0x20 wins over bit 0x40, so a status byte of 0x60 gives '1'. If neither bit is
            // set, no status digit is written and that entry has only four characters.
            if ((bytes[2] & 0x20) == 0x20) {
                result.append('1');
            } else if ((bytes[2] & 0x40) == 0x40) {
                result.append('0');
            }
            nextByteNo += intervall;

            if (intervall <= 0) {
                break;
            }
        }
        res[0] = new String(result);
        return res;
    }
}
