/*
 * Turns pairs of data bytes into a space-separated list of fault codes. For every odd byte number
 * between the two configured byte numbers, the previous byte gives a state bit and the current
 * byte selects which of its eight bits are reported. Each code is the next byte number, then the
 * bit position, then the state digit. The second element of the returned array stays empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_17 extends AbstractInterpreter {
    public Interpreter_17(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        int[] byteNr_G = obdData.getByteNr_GArray();
        int startByteNo = byteNr_G[0];
        int stopByteNo = byteNr_G[1];

        StringBuffer faultCodes = new StringBuffer();

        // Only odd byteNo values do any work, so each pair is read once: with start 2 and stop 5,
        // the pairs (2,3) and (4,5) are decoded.
        for (int byteNo = startByteNo; byteNo <= stopByteNo; byteNo++) {

            if (byteNo % 2 == 1) {
                String binStrA = AdpTools.intToBinStr(obdData
                        .getDataByte(byteNo - 1));
                String binStrB = AdpTools.intToBinStr(obdData.getDataByte(
                        byteNo));
                int bitNo = 1;

                for (int j = 1; j <= 8; j++) {
                    // Characters 0 to 7 are indexed, so intToBinStr must yield eight characters.
                    // Example: byteNo 3, with bit 2 set in B and clear in A, appends "420".
                    if (binStrB.charAt(j - 1) == '1') {
                        // A space is added only once the buffer holds more than one character, so
                        // the first code has no leading space.
                        if (faultCodes.length() > 1) {
                            faultCodes.append(' ');
                        }
                        faultCodes.append(Integer.toString(byteNo + 1));
                        faultCodes.append(Integer.toString(bitNo));
                        if (binStrA.charAt(j - 1) == '1') {
                            faultCodes.append('1');
                        } else {
                            faultCodes.append('0');
                        }
                    }
                    bitNo++;
                }
            }
        }
        res[0] = new String(faultCodes);
        return res;
    }
}
