/*
 * Shows the answer bytes for byteNr_G one at a time, optionally masked by kal_G. Each byte is
 * shown as decimal, two-digit decimal or raw hex according to faktor_G, and the bytes are joined
 * by the min string.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_39 extends AbstractInterpreter {

    public Interpreter_39(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};
        String byteNr_G = obdData.getByteNr_G_Str();
        String faktor_G = obdData.getFaktor_G_Str();
        String kal_G = obdData.getKalibrering_G_Str();
        String min = obdData.getMinStr();
        String hexAnswer = obdData.getAnswerAsHex(byteNr_G);
        // A kal_G of 0 turns masking off. Otherwise the masked value is rewritten with the same
        // even number of hex digits, so the loop below still sees whole bytes.
        int mask = AdpTools.strToInt(kal_G.trim());
        if (mask != 0) {
            int tmpInt = AdpTools.hexToInt(hexAnswer) & mask;
            int byteCnt = hexAnswer.length() / 2;
            hexAnswer = AdpTools.intToHex(tmpInt, byteCnt * 2);
        }
        String tmpRes = "";
        String sep = "";
        String hexVal = "";
        // Every second hex digit completes a byte. Example: hex "0A7B" with min "-" gives "10-123"
        // for faktor_G "1", "10-23" for "2" (value mod 100, padded to two digits) and "0A-7B" for
        // anything else.
        for (int i = 1; i <= hexAnswer.length(); i++) {
            hexVal = hexVal + hexAnswer.charAt(i - 1);
            if ((i % 2) == 0) {
                sep = "";
                // A min of "0" means no separator, and the first byte never gets one.
                if (!min.equals("0")) {
                    if (tmpRes.length() != 0) {
                        sep = min;
                    }
                }
                if (faktor_G.equals("1")) {
                    tmpRes = tmpRes + sep + AdpTools.intToStr(AdpTools.hexToInt(hexVal));
                } else if (faktor_G.equals("2")) {
                    String t = AdpTools.intToStr(AdpTools.hexToInt(hexVal) % 100);
                    if (t.length() < 2) {
                        t = "0" + t;
                    }
                    tmpRes = tmpRes + sep + t;
                } else {
                    tmpRes = tmpRes + sep + hexVal;
                }
                hexVal = "";
            }
        }
        res[0] = tmpRes;
        // Only unseparated results go through the range check, read as hex when faktor_G is "0"
        // and as decimal otherwise.
        if (min.equals("0")) {
            String t = "DEC";
            if (faktor_G.equals("0")) {
                t = "HEX";
            }
            res = checkRangeAndGetRes(t, res, obdData);
        }
        return res;
    }
}
