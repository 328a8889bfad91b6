/*
 * Reads three data bytes as one little-endian number, scales it by faktor_G and formats it with
 * kal_F decimals.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_32 extends AbstractInterpreter {

    public Interpreter_32(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};

        int bytes[] = obdData.getDataBytesG(3);
        int decimals = obdData.getKalibrering_F();
        // Lowest byte first: bytes {16, 2, 0} give 16 + 512 = 528.
        int result = bytes[0] + (256 * bytes[1]) + (65536 * bytes[2]);
        double scaleFactor = obdData.getFaktor_G();
        // A faktor_G of zero is treated as 1, so the raw number is shown unscaled rather than as
        // zero.
        if (scaleFactor == 0.0) {
            scaleFactor = 1.0;
        }
        double scaledValue = result * scaleFactor;
        /* kal_F determines how many digits after decimal point */
        res[0] = carInterface.doubleToStrFix(scaledValue, decimals);
        return res;
    }
}
