/*
 * Turns a bit field of the answer into text by matching it against a list of choices. The raw
 * value is shifted as kalibrering_G says and masked with kalibrering_F. It is then compared with
 * each ':'-separated choice in faktor_G, by bits or by value as faktor_F says. The first match
 * supplies the text and an optional unit resource.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter UDS 23 5
 */
public class Interpreter_235 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param carInterface
     */
    public Interpreter_235(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * Shifts and masks the value, then returns the text of the first matching choice
     */
    @Override
    public String[] getResult() {

        String res[] = new String[2];
        res[1] = "";

        Boolean match = null;

        String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        long val = AdpTools.hexToLong(hexVal);
        String shiftInfo = obdData.getKalibrering_G_Str();
        // A kalibrering_G such as '4/R' shifts right by 4, so 0x1234 becomes 0x123; 'L' shifts
        // left, and any other text leaves the value unchanged.
        if (shiftInfo.length() > 1 && shiftInfo.indexOf("/") > -1) {
            String shiftData[] = AdpTools.splitString(shiftInfo, '/');
            if (shiftData[1].equalsIgnoreCase("R")) {
                val = val >> AdpTools.strToInt(shiftData[0]);
            }
            if (shiftData[1].equalsIgnoreCase("L")) {
                val = val << AdpTools.strToInt(shiftData[0]);
            }
        }

        long mask = Long.parseLong(obdData.getKalibrering_F_Str());
        // A mask of 0 means no masking.
        if (mask == 0) {
            mask = Long.MAX_VALUE;
        }

        val &= mask;

        String faktor_G = obdData.getFaktor_G_Str();
        res[0] = "";
        String values[] = AdpTools.splitString(faktor_G, ':');

        String bitOrValue = obdData.getFaktor_F_Str();

        search:
        for (int i = 0; i < values.length; i++) {
            String s = values[i];
            String choice[] = parseOneChoiceHEX(s);
            // Reset for each choice, so a choice value that fails to parse counts as no match.
            match = false;

            if (bitOrValue.equalsIgnoreCase("B")) {
                try {
                    long valFromProt = Long.parseLong(choice[0]);
                    // In bit mode a choice matches when all of its bits are set, e.g. value 6
                    // matches choice 4; a choice of 0 matches only a value of 0.
                    long test = valFromProt == 0 ? val : val & valFromProt;
                    if (test == Long.parseLong(choice[0])) {
                        match = true;
                    } else {
                        match = false;
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    match = val == Long.parseLong(choice[0]);
                } catch (Exception e) {
                }
            }

            // 'X' matches any value, and since the first match wins, it ends the search wherever
            // it stands.
            if (match == true || choice[0].equalsIgnoreCase("X")) {
                if (choice[1] != null) {
                    if (bitOrValue.equalsIgnoreCase("B")) {
                        choice[1] = choice[1].replace('_', ' ');
                    }
                    res[0] = choice[1];
                }
                // The unit text follows the choice text after one space; with no match at all,
                // res[0] stays empty.
                if (choice[2] != null) {
                    if (choice[1] != null) {
                        res[0] += " ";
                    }
                    int unitCode = AdpTools.strToInt(choice[2]);
                    res[0] += this.carInterface.getResource(unitCode);
                }
                break search;
            }
        }

        return res;
    }
}
