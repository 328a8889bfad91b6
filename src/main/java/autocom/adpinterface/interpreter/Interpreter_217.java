/*
 * Applies a hex mask from the calibration string to the answer byte by byte. It then strips the
 * hex digits lying outside the mask's outermost non-zero digits. When the min string is "1", it
 * also converts what remains to decimal, two hex digits at a time from the right.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;

public class Interpreter_217 extends AbstractInterpreter {
    public Interpreter_217(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    // result = value AND mask, leading and trailing masked-out nibbles dropped
    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        String byteNr_G = obdData.getByteNr_G_Str();
        String hexMask = obdData.getKalibrering_G_Str().toUpperCase();
        String min = obdData.getMinStr();

        String result = "";
        try {
            String hexVal = "";
            hexVal = obdData.getAnswerAsHex(byteNr_G);
            // A short mask is padded with leading zeros so it lines up with the right end of the
            // value.
            if (hexMask.length() < hexVal.length()) {
                for (int i = hexMask.length(); i < hexVal.length(); i++) {
                    hexMask  = '0' + hexMask;
                }
            }
            if (hexMask.length() > hexVal.length()) {
                carInterface.ciDebug("*** T217 Hex mask to many bytes: " + hexMask);
                res[0] = "---";
                return res;
            }
            // A zero mask means keep everything; this also guarantees a non-zero digit, so both
            // trimming loops below stop before running off the string.
            if (AdpTools.hexToLong(hexMask) == 0) {
                hexMask = "";
                for (int i = 0; i < hexVal.length(); i++) {
                    hexMask  += "F";
                }
            }
            String tmpHex = new String();
            // Steps two characters at a time, so an odd-length value throws and the result becomes
            // "---".
            for (int i = 0; i < hexVal.length(); i +=2) {
                tmpHex = hexVal.substring(i, i+1) + hexVal.substring(i+1, i+2);
                int tmpVal = AdpTools.strToInt(tmpHex, 16);
                tmpHex = hexMask.substring(i, i+1) + hexMask.substring(i+1, i+2);
                int mask = AdpTools.hexToInt(tmpHex);
                tmpVal = tmpVal & mask;
                result = result + AdpTools.intToHex(tmpVal, 2);
            }

            // Example: value 1234 with mask 0FF0 gives 0230 after the AND; the zero digits at the
            // mask's ends mark positions 0 and 3, leaving 23.
            for (int i = 0; hexMask.charAt(i) == '0' && i < hexMask.length(); i++) {
                result = result.substring(0, i) + 'x' + result.substring(i + 1);
            }
            for (int i = hexMask.length() - 1; hexMask.charAt(i) == '0' && i >= 0; i--) {
                result = result.substring(0, i) + 'x' + result.substring(i + 1);
            }
            result = Tools.replaceAll(result, "x", "");

            String tmpRes = "";
            if (min.equals("1")) {
                // Groups are taken from the right, so an odd leftover digit is converted alone and
                // placed first; 23 becomes 35.
                for (int i = result.length(); i > 0; i = i - 2) {
                    if (i-2 >= 0) {
                        tmpHex = result.substring(i-2, i);
                    } else {
                        tmpHex = result.substring(0, i);
                    }
                    tmpRes = AdpTools.intToStr(AdpTools.hexToInt(tmpHex)) + tmpRes;
                }
                result = tmpRes;
            }
        } catch (Exception e) {
            carInterface.ciDebug("*** T217 Exception handler entered, result value: " + result);
            result = "---";
        }
        res[0] = result;
        return res;
    }

}
