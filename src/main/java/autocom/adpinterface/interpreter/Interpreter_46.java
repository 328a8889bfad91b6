/*
 * Maps a raw answer value to a text by walking the colon-separated choices in factor G. The value
 * is read from the hex answer at byte position G, shifted by calibration G (such as "4/R" or
 * "2/L"), masked by calibration F, and then tested against the first part of each choice. The
 * first matching choice, or an "X" choice, supplies the text with underscores turned into spaces,
 * plus an optional unit resource after a space. When nothing matches, res[0] stays empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 46: String lookup</B> */
public class Interpreter_46 extends AbstractInterpreter {

    public Interpreter_46(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
		String[] res = new String[2];
        res[1] = "";
        String faktor_G;

        //--- G ---
        String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        long val = AdpTools.hexToLong(hexVal);
            
        //--- Kalibrering G
        String shiftInfo = obdData.getKalibrering_G_Str();
        // A shift spec needs a slash and more than one character. A direction letter other than R
        // or L leaves the value unshifted.
        if (shiftInfo.length() > 1 && shiftInfo.indexOf("/") > -1) {
            String [] shiftData = AdpTools.splitString(shiftInfo, '/');

            if (shiftData[1].equalsIgnoreCase("R"))
                val >>= AdpTools.strToInt( shiftData[0] );

            if (shiftData[1].equalsIgnoreCase("L"))
                val <<= AdpTools.strToInt( shiftData[0] );
        }

        //--- F ---
        long mask = Long.parseLong(obdData.getKalibrering_F_Str());
        // Masking with zero would clear every bit, so a zero calibration F instead keeps all bits
        // except the sign bit.
        if (mask == 0)
            mask = Long.MAX_VALUE;
            
        val &= mask;
        
        faktor_G = obdData.getFaktor_G_Str();   // "2=...:3=...:4=...."
        res[0] = "";
        
        // Split choices
        String [] values = AdpTools.splitString(faktor_G, ':');
        
        for (int i=0; i<values.length; i++) {
            String s = values[i];
            // Parse next possible choice (up to three parts)
            String choice[] = parseOneChoice(s);
            
            boolean match = false;
            try {
                // Parse value; a zero value compares against the unmasked value
                long valFromProt = Long.parseLong(choice[0]);
                // The choice value acts as both mask and expected value. For example, value 53
                // against choice "4" gives 53 & 4 = 4, which equals 4, so it matches. Choice "0"
                // matches only when the value itself is 0.
                long test = val & valFromProt;
                if (valFromProt == 0)
                    test = val;
                match = (test == Long.parseLong(choice[0]));
            } catch (Exception e) {}
            
            // A non-numeric first part makes parseLong throw, which leaves match false, so such a
            // choice can only apply if it is X.
            if (match || choice[0].equalsIgnoreCase("X")) {
                // Text info
                if (choice[1] != null) {
                    choice[1] = choice[1].replace('_', ' ');
                    res[0] = choice[1];
                }
                
                // Addon result value
                if (choice[2] != null) {
                    if (choice[1] != null)
                        res[0] += " ";

                    int unitCode = AdpTools.strToInt(choice[2]);
                    res[0] += carInterface.getResource(unitCode);
                }
                // Only the first matching choice is used, so the order of the choices in factor G
                // decides which one wins, and an X choice catches everything after it.
                break;
            }
        }
        return res;
    }
    
}
