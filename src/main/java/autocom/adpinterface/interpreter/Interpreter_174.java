/*
 * Rotates the hex answer by one byte by moving its first two hex characters to the end, so
 * "A1B2C3" becomes "B2C3A1". An answer shorter than two characters throws and gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_174 extends AbstractInterpreter {
    public Interpreter_174(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";

        try {
            res[0] = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
            res[0] += res[0].substring(0, 2);
            res[0] = res[0].substring(2);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
