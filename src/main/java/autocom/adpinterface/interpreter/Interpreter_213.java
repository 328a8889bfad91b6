/*
 * Builds a list of fault codes from ten consecutive bytes starting at the configured start byte.
 * Each code is its data string followed by a two-bit status digit taken from one of two shared
 * status bytes. Codes whose numeric value is zero are left out, and each kept code is followed by
 * a colon and a status position.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_213 extends AbstractInterpreter {
    public Interpreter_213(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        int[] byteNr_G = obdData.getByteNr_GArray();
        int startByteNo = byteNr_G[0];
        int length = byteNr_G[1];
        // stopByteNo is fixed here, and both status bytes and both status positions below are
        // derived from it rather than from the loop counter.
        int stopByteNo = startByteNo + 9;

        StringBuffer faultCodes = new StringBuffer();
        for (int j = 0, byteNo = startByteNo - 1; byteNo <= stopByteNo - 1; byteNo++, j++) {
            // Indices 7 and 12 are absolute 0-based positions, skipped whatever the start byte is;
            // j still advances, so the bit pairs used by later codes shift.
            if (byteNo == 7 || byteNo == 12) {
                startByteNo += length;
                continue;
            }
            String statusByte;
            int statusPos;
            if (byteNo <= 6) {
                // j selects a bit pair: for j = 2 the mask is 48, so a status byte of 0x20 gives
                // (0x20 & 48) >> 4 = 2 as the status digit.
                int mask = 3 * AdpTools.power(4, j);
                int value = obdData.getDataByte(stopByteNo - 6);
                statusByte = Integer.toString((value & mask) >> 2 * (j));
                statusPos = stopByteNo - 9;
            } else {
                int mask = 3 * AdpTools.power(4, j - 5);
                int value = obdData.getDataByte(stopByteNo - 1);
                statusByte = Integer.toString((value & mask) >> 2 * (j - 5));
                statusPos = stopByteNo - 4;
            }
            String faultCode = obdData.getDataString(byteNo) + statusByte;
            if (AdpTools.strToInt(faultCode) > 0) {
                if (faultCodes.length() > 0) {
                    faultCodes.append(' ');
                }

                faultCodes.append(faultCode);
                faultCodes.append(":");
                faultCodes.append(statusPos);
            }
            startByteNo += length;

        }
        res[0] = new String(faultCodes);
        return res;
    }
}
