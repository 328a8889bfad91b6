/*
 * Computes one scaled reading: a value read from the data is multiplied by Faktor_G, offset by
 * Kalibrering_G and formatted by the car interface's doubleToStrFix with Kalibrering_F. The
 * ByteNr_G string is either a plain 1-based byte number or a byte number and a hex mask separated
 * by a backslash.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_9 extends AbstractInterpreter {

    public Interpreter_9(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        String interpreterType;
        double faktor;
        double offset;
        int kalibrering_F;
        int separator;
        String[] temp;
        String tempByte;
        String value;
        int valueCount;
        int valueFactor;
        int tempValue;
        int tb;
        double d;
        int byteIndex;


        String[] res = new String[2];
        res[1] = "";

        interpreterType = obdData.getByteNr_G_Str();
        faktor = obdData.getFaktor_G();
        offset = obdData.getKalibrering_G();
        kalibrering_F = obdData.getKalibrering_F();
        separator = interpreterType.indexOf("\\");

        // In the masked form, half the mask's hex digit count sets how many bytes are read, and
        // the bytes are combined with the first one most significant. Example: 3\FFF0 reads bytes
        // 3 and 4, say 0x12 and 0x34, giving 0x1234, which is masked to 0x1230 = 4656 before
        // scaling.
        if (separator >= 0) {
            temp = splitString(interpreterType, '\\');
            tempByte = temp[0];
            value = temp[1];
            valueCount = value.length() / 2;
            valueFactor = 1;
            tempValue = 0;
            tb = AdpTools.strToInt(tempByte);
            for (int i = valueCount - 1; i >= 0; i--) {
                tempValue += valueFactor * obdData.getDataByte(tb + i - 1);
                valueFactor *= 256;
            }

            d = (tempValue & AdpTools.hexToInt(value)) * faktor + offset;
            res[0] = carInterface.doubleToStrFix(d, kalibrering_F);
        } else {
            // In the plain form, the single byte at that 1-based number is scaled without a mask.
            byteIndex = AdpTools.strToInt(interpreterType);
            d = obdData.getDataByte(byteIndex - 1) * faktor + offset;
            res[0] = carInterface.doubleToStrFix(d, kalibrering_F);
        }

        return res;
    }

}
