/*
 * Reads data bytes G and G+1 as a signed 16-bit big-endian word, scales it by factor G and adds
 * calibration G. The result is formatted with calibration F decimals and range-checked.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 55: Formel med offset och 2 bytes word</B><br>
 * - Signed */
public class Interpreter_55 extends AbstractInterpreter {
    
    public Interpreter_55(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
    	String[] res = new String[2];
        res[0] = "---";
        res[1] = "";
        double factor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        int[] bytes = obdData.getDataBytesG(2);
        int kalF = obdData.getKalibrering_F();
        double value;
        // A first byte above 127 means a negative word equal to the word minus 65536. Example:
        // 0xFF 0xFE gives word 65534, and -(65535 - 65534 + 1) = -2.
        if (bytes[0] > 127)
            value = (0-(65535 - ((bytes[0] * 256) + bytes[1]) + 1)) * factor + offset;
        else
            value = ((bytes[0] * 256) + bytes[1]) * factor + offset;

        res[0] = carInterface.doubleToStrFix(value, 15, kalF);
        res = checkRangeAndGetRes("DEC", res, obdData);
        return res;
    }
}
