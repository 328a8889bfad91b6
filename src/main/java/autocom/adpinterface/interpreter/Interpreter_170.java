/*
 * Decodes a signed number from the answer bytes and scales it. The hex answer goes through
 * AdpTools.hexTo2Compl together with a value read from the min string. The result is multiplied by
 * the factor, shifted by the calibration offset, formatted and then range-checked. Any exception
 * gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_170 extends AbstractInterpreter {
    public Interpreter_170(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";

        double result;
        double factor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        int decimals = obdData.getKalibrering_F();
        String minStr = obdData.getMinStr();
        long iValue;

        try {
            String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            String uiMask = minStr;
            // A leading "H" in either case marks the min string as hex; otherwise it is parsed as
            // a decimal number.
            if (uiMask.toUpperCase().startsWith("H")) {
                uiMask = uiMask.substring(1);
                iValue = AdpTools.hexTo2Compl(valAsHex, AdpTools
                        .hexToLong(uiMask));
            } else {
                iValue = AdpTools.hexTo2Compl(valAsHex, AdpTools.strToLong(
                        uiMask));
            }

            // Example: iValue -3, factor 0.1 and offset 40 give 39.7, printed with the calibration
            // decimals.
            result = iValue * factor + offset;
            res[0] = carInterface.doubleToStrFix(result, 20, decimals);
            res = checkRangeAndGetRes("DEC", res, obdData);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
