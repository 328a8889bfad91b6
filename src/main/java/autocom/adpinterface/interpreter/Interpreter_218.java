/*
 * Decodes a signed, scaled value: the first answer byte carries the sign, 0 for minus and 1 for
 * plus, and the remaining bytes hold the magnitude, computed as (value + offset) * factor. Any
 * other first byte is looked up in the invert string to return a text resource instead, with
 * res[1] set to a marker text.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_218 extends AbstractInterpreter {
    public Interpreter_218(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        double offset = obdData.getKalibrering_G();
        double factor = obdData.getFaktor_G();
        int digits = obdData.getKalibrering_F();

        double dVal = 0.0;
        try {
            String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
            int val = AdpTools.hexToInt(valAsHex.substring(2));
            int b1 = AdpTools.hexToInt(valAsHex.substring(0, 2));
            String sign = null;
            if (b1 == 0) {
                sign = "-";
            } else if (b1 == 1) {
                sign = "+";
            }

            if (sign == null) {
                res[1] = "DO NOT ENTER UNIT";

                int txtId = -1;
                // The invert string is a colon-separated list of code/id pairs; an exact hex match
                // ends the search, while an X entry is a fallback, so for "02/15:X/20" byte 2
                // gives resource 15 and byte 5 gives 20.
                String[] txtIds = AdpTools.splitString(obdData.getInvertStr(), ":");
                for (int i = 0; i < txtIds.length; i++) {
                    String[] tmpIds = AdpTools.splitString(txtIds[i], "/");
                    if (tmpIds[0].toUpperCase().equals("X")) {
                        txtId = AdpTools.strToInt(tmpIds[1]);
                    } else if (AdpTools.hexToInt(tmpIds[0]) == b1) {
                        txtId = AdpTools.strToInt(tmpIds[1]);
                        break;
                    }
                }
                if (txtId > -1) {
                    res[0] = carInterface.getResource(txtId);
                    return res;
                } else {
                    res[0] = "???";
                    return res;
                }
            }
            // Example: magnitude 100, offset 0 and factor 0.5 give 50, which is formatted with the
            // configured digits and prefixed with the sign.
            dVal = ((double) val + offset) * factor;

            res[0] = sign + carInterface.doubleToStrFix(dVal, 20, digits);
        } catch (Exception e) {
            res[0] = "---";
        }

        return res;
    }
}
