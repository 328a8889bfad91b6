/*
 * Reads an unsigned integer from a range of response bytes, applies the factor and then the
 * offset, formats it with the configured decimals and passes it through the DEC range check.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_136 extends AbstractInterpreter {

    public Interpreter_136(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";

        double b2, tempResult = 0;
        double factor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        String byte_G[] = AdpTools.splitString(obdData.getByteNr_G_Str(), '-');
        int decimals = obdData.getKalibrering_F();

        // The range comes as "start-stop" text. If either side is missing, the value stays 0 and
        // is formatted and range-checked without factor or offset.
        if ((byte_G.length >= 2) && (byte_G[0].length() > 0) && (byte_G[1].length() > 0)) {
            int start = AdpTools.strToInt(byte_G[0]);
            int stop = AdpTools.strToInt(byte_G[1]);
            int count = stop - start + 1;
            // The byte numbered stop gets the highest weight and the byte numbered start gets
            // weight 1. Example: start 3 and stop 4, with bytes 0x34 then 0x12, give 0x12*256 +
            // 0x34 = 4660.
            for (int i = 1; i <= count; i++) {
                b2 = obdData.getDataByte(stop - i) * Math.pow(256, count - i);
                tempResult = tempResult + b2;
            }
            tempResult *= factor;
            tempResult += offset;
        }
        res[0] = carInterface.doubleToStrFix(tempResult, 15, decimals);

        res = checkRangeAndGetRes("DEC", res, obdData);
        return res;
    }
}
