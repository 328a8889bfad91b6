/*
 * Masks the answer value for byteNr_G and maps it to the first matching choice in faktor_G,
 * returning that choice's text and unit resource.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_44 extends AbstractInterpreter {

    public Interpreter_44(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};

        String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        long val = AdpTools.hexToLong(hexVal);

        String faktor_G = obdData.getFaktor_G_Str();
        // kal_F, mask for reading
        long mask = Long.parseLong(obdData.getKalibrering_F_Str());
        if (mask == 0) {
            mask = Long.MAX_VALUE;
        }
        val = val & mask;
        // faktor_G, list of choices
        res[0] = "";
        // Choices are separated by ':'. parseOneChoice gives each one a match value in choice[0],
        // text in choice[1] and a unit resource code in choice[2]; the last two may be null.
        String values[] = AdpTools.splitString(faktor_G, ':');
        for (int i = 0; i < values.length; i++) {
            String s = values[i];

            String[] choice = parseOneChoice(s);

            boolean match = false;
            try {
                // A match value that is not a number leaves match false, so such a choice can only
                // hit as "X", which matches any value. Order matters, because the first hit ends
                // the loop.
                match = val == Long.parseLong(choice[0]);
            } catch (Exception ex) {
            }
            if (match || choice[0].equalsIgnoreCase("X")) {
                if (choice[1] != null) {
                    res[0] = choice[1];
                }
                if (choice[2] != null) {
                    // Text and unit are joined by one space; if a choice has neither, res[0] stays
                    // empty.
                    if (choice[1] != null) {
                        res[0] = res[0] + " ";
                    }
                    int unitCode = AdpTools.strToInt(choice[2]);
                    res[0] = res[0] + carInterface.getResource(unitCode);
                }
                break;
            }
        }
        return res;
    }
}
