/*
 * Reads two bytes as a little-endian value, clamps it, then scales it by the G factor and
 * calibration and formats it with the F calibration's digit count.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_134 extends AbstractInterpreter {

	public Interpreter_134(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		double faktor = obdData.getFaktor_G();
		double offset = obdData.getKalibrering_G();
		int nOfDec =  obdData.getKalibrering_F();

		int byteNr_G = obdData.getByteNr_G();
		int lByte = obdData.getDataByte(byteNr_G-1);
		int hByte = obdData.getDataByte(byteNr_G);
		// The byte at byteNr_G-1 is the low byte and the next one is the high byte.
		int value = lByte + hByte*256;
		// Values up to 90 become 0, so bytes 0x50 and 0x00 give 0; anything above 0x26FF, which is
		// 9983, is capped there.
		if(value <= 90) value = 0;
		else if (value > 0x26FF) value = 0x26FF;



		double res_db = value * faktor + offset;

		res[0] = carInterface.doubleToStrFix(res_db, nOfDec);
		return res;
	}

}
