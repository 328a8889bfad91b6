/*
 * Decodes a two-byte little-endian value with a sign rule on the high byte. It then scales and
 * formats it, and passes the text through the shared DEC range check.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_120 extends AbstractInterpreter {

	public Interpreter_120(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		int[] bytes = obdData.getDataBytesG(2); 

		double faktor      = obdData.getFaktor_G();
		double kalibrering = obdData.getKalibrering_G();
		int digits = obdData.getKalibrering_F();

		double value = 0;
		// If the high byte is 128 or more, the result is 32768 minus the raw value; raw 0xFFFF
		// gives -32767, and raw 0x8000 gives 0.
		if(bytes[1] <= 127) value =  (bytes[1] * 256 + bytes[0]) * faktor + kalibrering;
		else value =  ((32768 - (bytes[1] * 256 + bytes[0]))) * faktor + kalibrering;
		res[0] = carInterface.doubleToStrFix(value, digits);

		res = checkRangeAndGetRes("DEC", res, obdData);

		return res;
	}

}
