/*
 * Turns pairs of data bytes into four-digit hex values and joins them with spaces in res[0]. It
 * starts at the first byteNr_G entry and steps by the optional second entry.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_31 extends AbstractInterpreter {

    public Interpreter_31(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() throws AdpException {
        String[] res = {"", ""};

        StringBuffer result = new StringBuffer();
        int valueCount = obdData.getDataBytesCount();
        int byteNr_G[] = obdData.getByteNr_GArray();
        String faktorG = obdData.getFaktor_G_Str();

        // Check bounds of value bytes
        if (byteNr_G[0] + 1 > valueCount) {
            // The starting byte and the byte after it must both exist. Otherwise the missing-data
            // setting decides between throwing and returning the missing-data value.
            if (AdpTools.throwMissingDataException()) {
                throwMissingDataException(byteNr_G[0] + 1, valueCount);
            } else {
                res[0] = AdpTools.getMissingDataValue();
                return res;
            }
        }

        int interval = 0;
        if (byteNr_G.length > 1) {
            interval = byteNr_G[1];
        }

        // Byte numbers are 1-based, so nextByteNo - 1 and nextByteNo are the pair's 0-based
        // indexes. Example: start 2, interval 3 and 8 data bytes read indexes 1-2 and 4-5, then
        // stop at 8.
        int nextByteNo = byteNr_G[0];
        while (nextByteNo < valueCount) {
            String byte1 = AdpTools.intToHex(obdData.getDataByte(nextByteNo - 1),
                    2);
            String byte2 = AdpTools.intToHex(obdData.getDataByte(nextByteNo),
                    2);
            String tmpRes = byte1 + byte2;
            // A leading 'H' in faktor_G gives a hex AND mask for the value
            if (faktorG.toUpperCase().charAt(0) == 'H') {
                // Example: a faktor_G of "H0FFF" keeps the low 12 bits, so the pair 3A7C becomes
                // 0A7C.
                int mask = AdpTools.hexToInt(faktorG.substring(1));
                tmpRes = AdpTools.intToHex(AdpTools.hexToInt(tmpRes) & mask, 4);
            }
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(tmpRes);

            nextByteNo += interval;
            // A missing or non-positive interval reads only the first pair, so the loop cannot run
            // forever.
            if (interval <= 0) {
                break;
            }
        }
        res[0] = new String(result);
        return res;
    }
}
