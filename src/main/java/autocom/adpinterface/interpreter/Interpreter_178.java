/*
 * Picks a prefix from the first answer byte, "TCC" for 0x30 and "WME" otherwise. It then hands the
 * work to Interpreter_167 with the pattern "P[prefix]". Errors are not caught here and reach the
 * caller.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_178 extends AbstractInterpreter {
    public Interpreter_178(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        hexVal = hexVal.substring(0, 2);
        String pFix;
        if (AdpTools.hexToInt(hexVal) == 0x30) {
            pFix = "TCC";
        } else {
            pFix = "WME";
        }

        return new Interpreter_167(obdData, carInterface, "P[" + pFix + "]")
                .getResult();
    }
}
