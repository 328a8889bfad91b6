/*
 * Turns the lower nibble of data byte G into a text by matching it against the colon-separated
 * choices in factor G. If byte G lies beyond the received data, the method either returns the
 * missing-data value or throws through the inherited helper, as AdpTools decides. Each choice's
 * first part serves as both mask and expected value. The first match, or an X choice, yields its
 * text and an optional unit resource appended after a space.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

import java.util.StringTokenizer;

/** <B>Vexel kod typ 47: String lookup</B> <br>
 * Based on the masked lower data value*/
public class Interpreter_47 extends AbstractInterpreter {

    public Interpreter_47(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() throws AdpException {
        String[] res = new String[2];
        res[1] = "";
        String faktor_G;
        int dataCount, valueG;
        
        int byteNr_G    =        obdData.getByteNr_G();
        dataCount       =        obdData.getDataBytesCount();

        // byteNr_G is 1-based: position equal to the data count is still valid, and the byte is
        // read at index byteNr_G-1.
        if (byteNr_G > dataCount) {
            if (!AdpTools.throwMissingDataException()) {
                res[0] = AdpTools.getMissingDataValue();
                return res;
            }

            throwMissingDataException(byteNr_G, dataCount);
        }
        valueG = obdData.getDataByte(byteNr_G-1) & 0x0F; //  Only use lower nibble

        faktor_G = obdData.getFaktor_G_Str();   // "2=...:3=...:4=...."
        res[0] = "";

        StringTokenizer st = new StringTokenizer(faktor_G, ":");
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            // Parse next possible choice (up to three parts)
            String choice[] = parseOneChoice(s);

            String maskedByteStr = "";
            if (!choice[0].equalsIgnoreCase("X")) {
                // Mask the byte value (lower value) and convert it to string for value compare
                int maskedByte = valueG & 0x0F;
                int choiceMask = AdpTools.strToInt(choice[0]);
                // Example: nibble 6 with choice "4" gives 6 & 4 = 4, the string "4", so it
                // matches. Choice "0" compares the whole nibble, so it matches only nibble 0.
                maskedByteStr = Integer.toString( choiceMask == 0 ? maskedByte : maskedByte & choiceMask );
            }
            // The comparison is textual, so a choice written as "04" never equals the "4" built
            // from the integer.
            if (maskedByteStr.equals(choice[0]) || choice[0].equalsIgnoreCase("X")) {
                // Text info
                if (choice[1] != null)
                    res[0] = choice[1];

                // Addon result value
                if (choice[2] != null) {
                    if (choice[1] != null)
                        res[0] += " ";

                    int unitCode = AdpTools.strToInt(choice[2]);
                    res[0] += carInterface.getResource(unitCode);
                }
                // The first matching choice ends the search, so the choice order in factor G sets
                // priority.
                break;
            }
        }
        return res;
    }
    
}
