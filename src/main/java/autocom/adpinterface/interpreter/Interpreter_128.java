/*
 * Scales the low nibble of one data byte by the G factor and calibration, and formats it with the
 * scale precision rather than the F calibration.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_128 extends AbstractInterpreter {

	public Interpreter_128(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		int byteIndex = obdData.getByteNr_G();
		double faktor = obdData.getFaktor_G();
		double kalibrering = obdData.getKalibrering_G();

		int byte1 = obdData.getDataByte(byteIndex-1);

		int digits = obdData.getScalePrecision();

		// The high nibble is dropped, so 0x3C becomes 12 before scaling.
		byte1 = byte1 & 0x0F;
		double value = byte1 * faktor + kalibrering;
		res[0] = carInterface.doubleToStrFix(value, digits);

		return res;
	}
}
