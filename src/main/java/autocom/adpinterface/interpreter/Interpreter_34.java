/*
 * Decodes a signed two-byte big-endian value and applies faktor_G and the kal_G offset. It formats
 * the result with kal_F decimals and passes it through the shared range check as a decimal value.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_34 extends AbstractInterpreter {

    public Interpreter_34(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};

        int bytes[] = obdData.getDataBytesG(2);
        double factor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        int precision = obdData.getKalibrering_F();
        double result;

        // A high byte above 127 marks a negative value counted down from 65535. Bytes {255, 254}
        // give raw 65534 and so -(1 * factor) + offset, while {0, 10} give 10 * factor + offset.
        if (bytes[0] > 127) {
            result = -((65535
                    - ((bytes[0] * 256) + bytes[1]))
                    * factor)
                    + offset;
        } else {
            result = (bytes[0] * 256 + bytes[1]) * factor
                    + offset;
        }
        res[0] = carInterface.doubleToStrFix(result, 15, precision);
        res = checkRangeAndGetRes("DEC", res, obdData);
        return res;
    }
}
