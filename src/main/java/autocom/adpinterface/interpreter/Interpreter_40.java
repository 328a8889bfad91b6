/*
 * Divides faktor_G by one data byte and shows the quotient cut to two decimals; a zero byte gives
 * 0.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_40 extends AbstractInterpreter {

    public Interpreter_40(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};
        int faktor = 100 * AdpTools.strToInt(obdData.getFaktor_G_Str());
        int bytes[] = obdData.getDataBytesG(1);
        // Scaling by 100 before the integer division keeps two decimals, truncated: factor 5 and
        // byte 3 give 500 / 3 = 166, which becomes 1.66 before formatting.
        int tal = bytes[0] == 0 ? 0 : faktor / bytes[0];
        double result = ((double) tal) / 100;
        res[0] = carInterface.doubleToStrTrim(result);
        return res;
    }
}
