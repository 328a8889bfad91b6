/*
 * Reads three data bytes as one big-endian number and returns it multiplied by faktor_G plus the
 * kal_G offset, formatted with kal_F decimals.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_33 extends AbstractInterpreter {

    public Interpreter_33(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};

        int bytes[] = obdData.getDataBytesG(3);
        double offset = obdData.getKalibrering_G();
        double scaleFactor = obdData.getFaktor_G();
        int precision = obdData.getKalibrering_F();
        // Highest byte first: bytes {1, 2, 3} give 65536 + 512 + 3 = 66051, which is then scaled
        // and offset.
        int byteHL = (bytes[0] * 65536) + (bytes[1] * 256)
                + bytes[2];
        double result = byteHL * scaleFactor + offset;
        res[0] = carInterface.doubleToStrFix(result, 20, precision);
        return res;
    }
}
