/*
 * Reads data byte G as a signed 8-bit value, scales it by factor G and adds calibration G as
 * offset. The result is formatted with calibration F decimals and then passed through the
 * inherited range check. res[0] starts as "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 54: Offset correction and calculation</B><br>
 * - Signed */
public class Interpreter_54 extends AbstractInterpreter {

    public Interpreter_54(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
        String[] res = new String[2];
        res[0] = "---";
        res[1] = "";
        double faktor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        int decimals = obdData.getKalibrering_F();
        int[] bytes = obdData.getDataBytesG(1);
        double result;
        if (bytes[0] > 127)
            result = (0-(255 - bytes[0] + 1)) * faktor + offset;
        else
            result = bytes[0] * faktor + offset;

        res[0] = carInterface.doubleToStrFix(result, 20, decimals);
        res = checkRangeAndGetRes("DEC", res, obdData);
        return res;
    }   
}
