/*
 * Evaluates several sub-values through the parent OBDInterpreter and joins them. The byte-number
 * string, the factor string and the bracketed invert entries are walked in step. For each byte
 * number, the parent's OBD string is rewritten with that byte number, interpreter id and factor,
 * then reloaded and recalculated. Each result is appended with the entry's separator text.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.OBDInterpreter;

public class Interpreter_182 extends AbstractInterpreter {
    /**
     * Only the OBDInterpreter constructor sets this field. With the other constructor the first
     * use throws, and the outer catch returns "---".
     */
    private OBDInterpreter parent;

    public Interpreter_182(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public Interpreter_182(OBDInterpreter parent) {
        super(parent.getObdData(), parent.getCarInterface());
        this.parent = parent;
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        res[0] = "";
        boolean done = false;

        try {
            String[] tmpArr;
            String tmpBnrG = getObdData().getByteNr_G_Str();
            String bnrG;
            String tmpFaktorG = getObdData().getFaktor_G_Str();
            String faktorG = tmpFaktorG;
            String tmpTolk;
            String tolkG;
            String tmpC19 = getObdData().getInvertStr();
            String tmpSep;
            String faktorGSep = ":";
            // Factors are split on "#" when one is present, otherwise on ":". A factor string with
            // neither separator is reused for every byte number.
            if (faktorG.indexOf("#") > -1) {
                faktorGSep = "#";
            }

            boolean multipleFaktorG;
            multipleFaktorG = faktorG.indexOf(faktorGSep) > -1;

            do {
                tmpArr = AdpTools.extractVal(tmpBnrG, ":");
                bnrG = tmpArr[0];
                tmpBnrG = tmpArr[1];

                if (multipleFaktorG) {
                    tmpArr = AdpTools.extractVal(tmpFaktorG, faktorGSep);
                    faktorG = tmpArr[0];
                    tmpFaktorG = tmpArr[1];
                }

                tmpArr = AdpTools.extractVal(tmpC19, "]");
                tmpTolk = tmpArr[0];
                tmpC19 = tmpArr[1];

                // An empty byte number ends the loop, so the byte-number list decides how many
                // sub-values are produced.
                if (bnrG.length() > 0) {
                    tmpTolk = tmpTolk.replace('[', ' ').trim();

                    tmpArr = AdpTools.extractVal(tmpTolk, "/");
                    tolkG = tmpArr[0];
                    tmpSep = tmpArr[1];


                    tmpArr = AdpTools.splitString(parent.getObdString());
                    // Fields 7, 8 and 9 of the space-split OBD string carry the byte number,
                    // interpreter id and factor. The parent keeps the last rewritten string after
                    // this method returns.
                    tmpArr[7] = bnrG;
                    tmpArr[8] = tolkG;
                    tmpArr[9] = faktorG;
                    parent.setObdString(AdpTools.strArrToStr(tmpArr, " "));

                    tmpArr = new String[1];
                    tmpArr[0] = parent.getObdString();

                    // The answer is reloaded with the new string so that calcResult works on the
                    // rewritten fields.
                    parent.setAnswerAndOBDString(parent.getObdAnswer(), parent
                            .getObdString());
                    try {
                        String data[] = parent.calcResult();

                        res[0] += data[0] + tmpSep;
                    } catch (Exception e) {
                        res[0] += "---";
                    }
                } else {
                    done = true;
                }
            } while (!done);
        } catch (Exception e) {
            res[0] = "---";
        }
        return res;
    }
}
