/*
 * Reports one two-digit entry per record. Records start at the first byte number and are spaced by
 * the second. A zero byte just after the record start gives "00"; otherwise the entry is the
 * record's 1-based index in hex.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_177 extends AbstractInterpreter {
    public Interpreter_177(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";

        int[] byteNr_G = obdData.getByteNr_GArray();
        int start = byteNr_G[0];
        int length = byteNr_G[1];
        int iDTC = 0;

        res[0] = "";
        int b2 = 0;

        do {
            try {
                b2 = AdpTools.hexToInt(obdData.getAnswerAsHex(start + 1));
                iDTC++;
            } catch (Exception e) {
                break;
            }
            if (b2 == 0) {
                res[0] += " 00";
            } else {
                // Example: three records whose bytes are nonzero, zero and nonzero give "01 00
                // 03".
                res[0] += " " + AdpTools.intToHex(iDTC, 2);
            }
            start += length;
        } while (length > 0);
        res[0] = res[0].trim();
        return res;
    }
}
