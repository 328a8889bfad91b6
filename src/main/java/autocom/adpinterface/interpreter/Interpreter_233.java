/*
 * Converts a minute count taken from the answer bytes into 'days/hours/minutes' text, after
 * applying an offset and a factor.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter UDS 23 3
 */
public class Interpreter_233 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param carInterface
     */
    public Interpreter_233(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * convert abs min => dd/hh/mm
     */
    @Override
    public String[] getResult() {

        String res[] = new String[2];
        res[1] = "";
        res[0] = "";

        try {
            String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            double factor = 1;
            // A factor text of '0' means no scaling, so factor stays 1.
            if (!obdData.getFaktor_G_Str().equals("0")) { // no factor !!
                factor = obdData.getFaktor_G();
            }

            double offset = obdData.getKalibrering_G();

            // The offset is added before the factor is applied.
            int valAsMinutes = AdpTools.doubleToInt((AdpTools.hexToInt(hexVal) + offset) * factor);

            // E.g. 1565 minutes: 1 day, the 125 left give 2 hours, and 5 minutes remain in secs,
            // so the text is '1/2/5'.
            int days = valAsMinutes / 1440;
            int hours = (valAsMinutes % 1440) / 60;
            int secs = (valAsMinutes % 1440) % 60;

            res[0] = (AdpTools.intToStr(days)) + "/" + (AdpTools.intToStr(hours)) + "/" + (AdpTools.intToStr(secs));
        } catch (Exception e) {
            carInterface.ciDebug("*** T233 Exception: " + e.getMessage());
            // Any failure shows '--/--/--' in place of the value.
            res[0] = "--/--/--";
        }

        return res;
    }
}
