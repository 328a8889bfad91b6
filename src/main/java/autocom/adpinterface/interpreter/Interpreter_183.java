/*
 * Divides a constant taken from the min string by the raw answer, then scales the quotient by
 * factor and offset, formats it and range-checks it. Any exception gives "---", including a raw
 * value of zero or an empty min string.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;

public class Interpreter_183 extends AbstractInterpreter {
    public Interpreter_183(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        res[0] = "";

        String valAsHex;
        try {
            valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
            double offset = obdData.getKalibrering_G();
            double factor = obdData.getFaktor_G();
            int digits = obdData.getKalibrering_F();
            String min = obdData.getMinStr();
            double tmpRes;
            long numerator;

            // A leading "H" in either case marks the constant as hex; only the first uppercase "H"
            // is removed before parsing.
            if ("H".equals(min.substring(0, 1).toUpperCase())) {
                numerator = AdpTools.hexToLong(Tools.replaceFirst(min, "H", ""));
            } else {
                numerator = AdpTools.strToInt(min);
            }

            long raw = AdpTools.hexToLong(valAsHex);
            // The integer quotient plus the remainder fraction equals numerator / raw. For
            // example, 1000 and 3 give 333 + 1/3 = 333.33.
            tmpRes =
                    (numerator / raw + (double) (numerator % raw) / raw) * factor + offset;
            res[0] = carInterface.doubleToStrFix(tmpRes, 15, digits);

            res = checkRangeAndGetRes("DEC", res, obdData);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
