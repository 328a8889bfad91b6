/*
 * Turns a raw answer times the configured factor into a count of seconds and prints it as
 * hh:mm:ss, or "---" on any exception.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_216 extends AbstractInterpreter {
    public Interpreter_216(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        try {
            String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            double factor = obdData.getFaktor_G();
            long time = AdpTools.doubleToLong((double) (AdpTools.hexToLong(valAsHex)) * factor);
            // Example: 3725 seconds gives 1 h, 2 min and 5 s, printed as 01:02:05; hours are not
            // wrapped at 24.
            long h = time / 3600;
            long m = (time % 3600) / 60;
            long s = (time % 3600) % 60;
            res[0] = AdpTools.format2(h) + ':' + AdpTools.format2(m) + ':' + AdpTools.format2(s);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
