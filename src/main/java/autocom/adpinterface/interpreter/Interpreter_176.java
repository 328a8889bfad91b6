/*
 * Builds a decimal value from two nibble-coded answer bytes, at the configured byte number and the
 * next one. It scales the value by factor and offset and prints it with one decimal. No exception
 * is caught here, so read or parse failures reach the caller.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_176 extends AbstractInterpreter {
    public Interpreter_176(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        String bnrG_1;
        String bnrG_2;
        int b1, b2, bnrG;
        double valHigh;
        double valLow;
        double factor;
        double offset;
        double tmpRes;

        factor = obdData.getFaktor_G();
        offset = obdData.getKalibrering_G();
        bnrG = obdData.getByteNr_G();
        bnrG_1 = Integer.toString(bnrG);
        bnrG_2 = Integer.toString(bnrG + 1);

        b1 = AdpTools.hexToInt(obdData.getAnswerAsHex(bnrG_1));
        b2 = AdpTools.hexToInt(obdData.getAnswerAsHex(bnrG_2));

        // Example: b1 0x12 gives 2 * 10 + 1 * 100 = 120, and b2 0x34 gives 0.4 + 3 = 3.4, so the
        // raw value is 123.4.
        valHigh = ((b1 & 0x0F) * 10) + ((b1 >> 4) * 100);
        valLow = ((b2 & 0x0F) * 0.1) + (b2 >> 4);
        tmpRes = ((valHigh + valLow) * factor) + offset;

        res[0] = carInterface.doubleToStrFix(tmpRes, 15, 1);

        return res;
    }
}
