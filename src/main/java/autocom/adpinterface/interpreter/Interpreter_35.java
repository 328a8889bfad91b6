/*
 * Decodes one data byte as a signed value, scales it by faktor_G, adds kal_G and formats the
 * result through doubleToStrTrim with 4 as its second argument.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_35 extends AbstractInterpreter {

    public Interpreter_35(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};
        int bytes[] = obdData.getDataBytesG(1);
        double factor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        double result;

        // Bytes above 127 count down from 255: 254 gives -1 * factor + offset, while 10 gives 10 *
        // factor + offset.
        if (bytes[0] > 127) {
            result = -(255 - bytes[0]) * factor + offset;
        } else {
            result = bytes[0] * factor + offset;
        }

        res[0] = carInterface.doubleToStrTrim(result, 4);
        return res;
    }
}
