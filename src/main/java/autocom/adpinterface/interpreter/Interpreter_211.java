/*
 * Converts each byte of a raw answer into one character using a 32-entry table of digits and
 * letters. Bytes of 32 or more are skipped, and any exception yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_211 extends AbstractInterpreter {
    public Interpreter_211(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        String iCode = "";
        char tTable[] = new char[32];
        try {
            String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            int tVal = '0';
            // Indices 0 to 9 are the digits, so byte 0x07 maps to '7'.
            for (int i = 0; i <= 9; i++) {
                tTable[i] = (char) tVal++;
            }
            tVal = 'A';
            for (int i = 10; i < tTable.length; i++) {
                tTable[i] = (char) tVal++;
                // The check runs after the increment, so a character whose code equals one of
                // these four values is never stored; 22 letters starting at 'A' fill indices 10 to
                // 31, and byte 0x0A maps to 'A'.
                if (tVal == 73 || tVal == 79 || tVal == 81 || tVal == 86) {
                    tVal++;
                }
            }

            String[] hexBytes = AdpTools.strToByteArr(valAsHex);
            for (int i = 0; i < hexBytes.length; i++) {
                int iVal = AdpTools.hexToInt(hexBytes[i]);
                if (iVal < 32) {
                    iCode = iCode + String.valueOf(tTable[iVal]);
                }
            }
        } catch (Exception e) {
            iCode = "---";
        }
        res[0] = iCode;
        return res;
    }
}
