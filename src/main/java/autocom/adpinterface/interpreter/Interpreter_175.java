/*
 * Maps a numeric answer to a resource text through a list of bracketed range entries in the invert
 * string. Each entry holds a range and an id separated by "/". The first range that contains the
 * value wins, and an entry whose range is "X" serves as the fallback id. The chosen id is looked
 * up through carInterface.getResource, and any exception gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_175 extends AbstractInterpreter {
    public Interpreter_175(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        String valueAsHex;
        String invertStr = obdData.getInvertStr();
        int kalF = obdData.getKalibrering_F();

        try {
            valueAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
            int val = AdpTools.hexToInt(valueAsHex);
            // A nonzero calibration value acts as a bit mask, so 0x1234 with mask 0x00FF is
            // compared as 0x34.
            if (kalF != 0) {
                val = val & kalF;
            }


            String tmpC19 = invertStr;
            String[] tmpArr;
            // "JUNK" marks that no id has been chosen yet; the check after the loop relies on it.
            String xId = "JUNK";
            String tId = "JUNK";
            res[0] = "JUNK";
            boolean done = false;

            do {
                tmpArr = AdpTools.extractVal(tmpC19, "]");
                String minMax = "";
                String tmp = tmpArr[0];
                tmpC19 = tmpArr[1];

                // An empty entry ends the loop, so the list is read until its text runs out or a
                // range matches.
                if (tmp.length() != 0) {
                    tmp = tmp.replace('[', ' ').trim();

                    tmpArr = AdpTools.extractVal(tmp, "/");
                    minMax = tmpArr[0];
                    tmp = tmpArr[1];
                    tmpArr = AdpTools.extractVal(tmp, "/");
                    tId = tmpArr[0];
                    tmp = tmpArr[1];

                    // An "X" entry does not stop the scan, so later entries can still match. The
                    // last "X" entry seen is the one kept.
                    if (minMax.toUpperCase().equals("X")) {
                        xId = tId;
                    } else {
                        tmpArr = AdpTools.extractVal(minMax, ":");
                        String min = tmpArr[0];
                        minMax = tmpArr[1];

                        tmpArr = AdpTools.extractVal(minMax, ":");
                        String max = tmpArr[0];
                        minMax = tmpArr[1];

                        // Both bounds are inclusive. With ranges 0:10 for id 5 and 11:20 for id 6,
                        // the value 10 picks 5 and the value 11 picks 6.
                        if (val >= AdpTools.strToInt(min)
                                && val <= AdpTools.strToInt(max)) {
                            res[0] = tId;
                            done = true;
                        }
                    }
                } else {
                    done = true;
                }
            } while (!done);

            // With no match, the fallback id is used when one was seen; otherwise the result is
            // "---".
            if (res[0].equals("JUNK")) {
                res[0] = "---";
                if (xId != "JUNK") {
                    res[0] = xId;
                }
            }
            res[0] = carInterface.getResource(AdpTools.strToInt(res[0]));
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
