/*
 * Decodes fault bits from consecutive data byte pairs into codes. For every byte number between
 * the two configured ones, each set bit in that byte yields a code. The code is the byte number,
 * the bit position and the matching bit of the previous byte, followed by a space.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_18 extends AbstractInterpreter {
    public Interpreter_18(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";

        int[] byteNr_G = obdData.getByteNr_GArray();
        int startByteNo = byteNr_G[0];
        int stopByteNo = byteNr_G[1];

        StringBuffer faultCodes = new StringBuffer();

        for (int byteNo = startByteNo; byteNo <= stopByteNo; byteNo++) {
            String binStrA = AdpTools.intToBinStr(obdData
                    .getDataByte(byteNo - 1));
            String binStrB = AdpTools.intToBinStr(obdData.getDataByte(byteNo));
            int bitNo = 1;

            // Bits are walked from the last binary character back, so bitNo 1 is the rightmost
            // character. Example: byteNo 2 with B "00000001" and A "00000000" appends "210 ".
            for (int j = 8; j >= 1; j--) {
                if (binStrB.charAt(j - 1) == '1') {
                    if (binStrA.charAt(j - 1) == '1') {
                        faultCodes.append(Integer.toString(byteNo));
                        faultCodes.append(Integer.toString(bitNo));
                        faultCodes.append("1 ");
                    } else {
                        faultCodes.append(Integer.toString(byteNo));
                        faultCodes.append(Integer.toString(bitNo));
                        faultCodes.append("0 ");
                    }
                }
                bitNo++;
            }
        }
        // The trailing space after the last code is kept.
        res[0] = new String(faultCodes);
        return res;
    }
}
