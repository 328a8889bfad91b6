/*
 * Turns a raw answer value into a YYYY-MM-DD date string by reading it as milliseconds since the
 * Java epoch, moving it back one day and splitting it with a Calendar in the default time zone;
 * res[1] is left empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

import java.util.Calendar;
import java.util.Date;

public class Interpreter_208 extends AbstractInterpreter {

    public Interpreter_208(OBDData obdData, CarInterface carInterface)
    {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = new String[2];
        int y,m, d;
        res[1] = "";
        String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        Calendar calendar = Calendar.getInstance();
        // 86400000 ms is one day, so every decoded date is shifted back by exactly one day before
        // its fields are read.
        calendar.setTime(new Date(AdpTools.hexToLong(hexVal) - 86400000L));
        y = calendar.get(Calendar.YEAR);
        carInterface.ciDebug("--- year: " + y);
        // Calendar.MONTH counts from 0, hence the +1 so that a MONTH of 0 prints as 01 after the
        // padding below.
        m = calendar.get(Calendar.MONTH);
        m = m + 1;
        carInterface.ciDebug("--- month: " + m);

        d = calendar.get(Calendar.DAY_OF_MONTH);
        carInterface.ciDebug("--- day: " + d);

        String sY = AdpTools.intToStr(y);
        String sM = AdpTools.intToStr(m);
        if (sM.length() < 2) {
            sM = "0" + sM;
        }
        String sD = AdpTools.intToStr(d);
        if (sD.length() < 2) {
            sD = "0" + sD;
        }
        res[0] = sY + "-" + sM + "-" + sD;
        return res;
    }
}
