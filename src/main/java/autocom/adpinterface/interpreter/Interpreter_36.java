/*
 * Computes kal_G minus a two-byte big-endian value times faktor_G, and shows as many decimals as
 * faktor_G is written with.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_36 extends AbstractInterpreter {

    public Interpreter_36(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};

        int bytes[] = obdData.getDataBytesG(2);
        double factor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        int digits = 0;
        String faktorG = obdData.getFaktor_G_Str();

        // Digits are counted after the first comma, or after the first dot if there is no comma:
        // "0.25" gives 2 and "4" gives 0.
        if (faktorG.indexOf(",") > -1) {
            digits = faktorG.substring(faktorG.indexOf(",") + 1).length();
        } else if (faktorG.indexOf(".") > -1) {
            digits = faktorG.substring(faktorG.indexOf(".") + 1).length();
        }
        // The scaled raw value is subtracted: bytes {1, 0} with factor 0.5 and offset 200 give 200
        // - 128 = 72.
        double result = 0 - (bytes[0] * 256 + bytes[1])
                * factor + offset;
        res[0] = carInterface.doubleToStrFix(result, 15, digits);
        return res;
    }
}
