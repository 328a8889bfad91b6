/*
 * Combines two answer bytes into one number. The low byte is read as signed and scaled by the
 * factor and offset, and the high byte is added unscaled.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_172 extends AbstractInterpreter {
    public Interpreter_172(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        double result;
        double factor;
        double offset;
        int decimals;
        String valueAsHex;

        try {
            factor = obdData.getFaktor_G();
            offset = obdData.getKalibrering_G();
            decimals = obdData.getKalibrering_F();
            valueAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            int val = AdpTools.strToInt(valueAsHex, 16);
            short b1 = (short) ((val >> 8) & 0x00FF);
            // The byte cast makes the low byte signed, from -128 to 127. Example: 0x05FE gives b1
            // 5 and b2 -2; with factor 0.5 and offset 0 the result is -1 + 5 = 4.
            byte b2 = (byte) (val & 0x00FF);

            result = b2 * factor + offset + b1;
            res[0] = carInterface.doubleToStrFix(result, 15, decimals);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
