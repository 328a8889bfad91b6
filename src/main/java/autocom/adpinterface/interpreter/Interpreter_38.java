/*
 * Reads a three-byte big-endian count and multiplies it by the integer faktor_G to get seconds. It
 * formats the result as hours, minutes and seconds separated by ':'.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_38 extends AbstractInterpreter {

    public Interpreter_38(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};

        int bytes[] = obdData.getDataBytesG(3);
        int faktor = AdpTools.strToInt(obdData.getFaktor_G_Str());
        int time = (bytes[0] * 65536 + bytes[1] * 256 + bytes[2]) * faktor;
// Seconds formatted as hh:mm:ss
        int h = time / 3600;
        int m = (time % 3600) / 60;
        int s = (time % 3600) % 60;
        res[0] = AdpTools.format2(h) + ':' + AdpTools.format2(m) + ':' + AdpTools.format2(s);
        return res;
    }
}
