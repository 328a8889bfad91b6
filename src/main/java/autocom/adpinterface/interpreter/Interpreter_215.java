/*
 * Computes a scaled value from a 32-bit answer. The high 16 bits are multiplied by the factor and
 * by a quarter of the low 16 bits, where the low word is read as its high byte plus its low byte
 * over 255. The result is formatted with the configured digits and passed through the DEC range
 * check, with "---" on any exception.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_215 extends AbstractInterpreter {
    public Interpreter_215(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";

        try {
            res[0] = "";
            String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            double factor = obdData.getFaktor_G();
            int digits = obdData.getKalibrering_F();
            long lVoltage = AdpTools.hexToLong(valAsHex);
            int iMain = (int) (lVoltage >> 16) & 0xFFFF;
            int iSignal = (int) lVoltage & 0xFFFF;
            int iSignalLowByte = iSignal & 0xff;
            int iSignalHighByte = (iSignal >> 8) & 0xff;

            // Example: a low word of 0x0800 gives (0/255 + 8) / 4 = 2, so a main value of 3 with
            // factor 1 yields 6.
            double d = (double) iSignalLowByte / 255.0;
            d += (double) iSignalHighByte;
            d /= 4.0;
            double tmpRes = (double) iMain * factor * d;
            res[0] = carInterface.doubleToStrFix(tmpRes, 15, digits);

            res = checkRangeAndGetRes("DEC", res, obdData);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
