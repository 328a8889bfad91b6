/*
 * Decodes a signed 12-bit value from two data bytes, using all of the second byte and the high
 * nibble of the first. The value is scaled by faktor_G, and an empty byte string gives 0.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_43 extends AbstractInterpreter {

    public Interpreter_43(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};
        String[] bytes = obdData.getDataStringsG(2);
        double factor = obdData.getFaktor_G();
        double result = 0.0d;
        if (bytes[0].length() > 0 && bytes[1].length() > 0) {
            int byte1 = AdpTools.strToInt(bytes[0]);
            int byte2 = AdpTools.strToInt(bytes[1]);
            // tal2 is the top nibble of the 12-bit value and tal1 its lower eight bits, so the
            // value equals byte2 * 16 + (byte1 >> 4). Example: byte1 0x30 and byte2 0x12 give
            // 0x123 = 291.
            int tal2 = byte2 >> 4;
            int tal1 = ((byte2 & 15) << 4) + (byte1 >> 4);
            // A top nibble of 8 or more marks a negative value counted down from 4095, so a raw
            // value of 4094 gives -1 * factor.
            if (tal2 < 8) {
                result = (tal1 + tal2 * 256) * factor;
            } else {
                result = 0 - (4095 - (tal1 + tal2 * 256)) * factor;
            }
        }
        res[0] = carInterface.doubleToStrTrim(result);
        return res;
    }
}
