/*
 * Formats a three-byte answer as a YYYY-MM-DD string: the high byte counts years after 2000, the
 * middle byte is the month and the low byte the day. Any parse error gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_212 extends AbstractInterpreter {
    public Interpreter_212(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        String date = "";

        try {
            String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
            int iVal = AdpTools.hexToInt(valAsHex);

            // Only the low 24 bits are read, and month and day are not range-checked, so a byte of
            // 5 prints as 05 and a byte of 0x20 as 32.
            String year = AdpTools.intToStr(((iVal >> 16) & 0xff) + 2000);
            String month = AdpTools.intToStr((iVal >> 8) & 0xff);
            String day = AdpTools.intToStr(iVal & 0xFF);
            if (month.length() < 2) {
                month = "0" + month;
            }
            if (day.length() < 2) {
                day = "0" + day;
            }

            date = year + "-" + month + "-" + day;
        } catch (Exception e) {
            date = "---";
        }
        res[0] = date;
        return res;
    }
}
