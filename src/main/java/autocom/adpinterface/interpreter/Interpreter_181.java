/*
 * Lists selected data bytes as two-digit hex values after masking them with the factor string read
 * as hex. Bytes start at the first byte number and are spaced by the second. A single byte number
 * gives exactly one value, and an empty list gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_181 extends AbstractInterpreter {
    public Interpreter_181(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";

        String dtc = "";

        try {
            int b;
            int[] byteNr_G = obdData.getByteNr_GArray();
            int count = obdData.getDataBytesCount();
            int startbyte;
            int interval;
            String faktorG = obdData.getFaktor_G_Str();

            if (byteNr_G.length > 1) {
                startbyte = byteNr_G[0];
                interval = byteNr_G[1];
            } else if (byteNr_G.length == 1) {
                startbyte = byteNr_G[0];
                interval = count + 1;
            } else {
                res[0] = "---";
                return res;
            }

            while (startbyte <= count) {
                // Byte numbers are 1-based here, which is why one is subtracted.
                b = obdData.getDataByte(startbyte - 1);
                if (dtc.length() > 0) {
                    dtc += " ";
                }
                // Example: mask "F0" and byte 0x3C give "30".
                dtc += AdpTools.intToHex(b & AdpTools.hexToInt(faktorG), 2);
                // A step of zero reads just the first byte instead of looping on it.
                if (interval == 0) {
                    break;
                }
                startbyte += interval;
            }
        } catch (Exception e) {
            dtc = "---";
        }
        res[0] = dtc;
        return res;
    }
}
