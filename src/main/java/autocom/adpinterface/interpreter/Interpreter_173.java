/*
 * Decodes a three-byte date from the answer into "DD.MM.YYYY". The day is in the top byte, the
 * month in the middle byte and a year offset from 1985 in the low byte. Out-of-range or unreadable
 * data gives "--.--.----".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_173 extends AbstractInterpreter {
    public Interpreter_173(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        int baseYear = 1985;
        String sDay, sMonth, sYear;
        String valueAsHex;
        byte bDay, bMonth, bYear;

        try {
            valueAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

            int tmpVal = AdpTools.strToInt(valueAsHex, 16);
            // All three are signed bytes, so a year byte above 0x7F yields a year before 1985.
            bDay = (byte) ((tmpVal >> 16) & 0x00FF);
            bMonth = (byte) ((tmpVal >> 8) & 0x00FF);
            bYear = (byte) (tmpVal & 0x00FF);

            if (bDay > 0 && bDay < 125 && bMonth < 13) {
                sYear = Integer.toString(baseYear + bYear);
                // The day byte counts in steps of four: 9 gives (8 / 4) + 1 = 3, shown as "03".
                sDay = Integer.toString(((bDay - 1) / 4) + 1);
                sMonth = "--";
                // A month byte of 0 is shown as "--".
                if (bMonth > 0) {
                    sMonth = Integer.toString(bMonth);
                }

                if (sDay.length() < 2) {
                    sDay = "0" + sDay;
                }
                if (sMonth.length() < 2) {
                    sMonth = "0" + sMonth;
                }

                res[0] = sDay + "." + sMonth + "." + sYear;
            } else {
                res[0] = "--.--.----";
            }
        } catch (Exception e) {
            res[0] = "--.--.----";
        }
        return res;
    }
}
