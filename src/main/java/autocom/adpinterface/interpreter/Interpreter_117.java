/*
 * Decodes one data byte as a negated linear value: the byte is subtracted from zero, scaled by the
 * G factor, shifted by the G calibration, and formatted to the number of digits given by the F
 * calibration.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_117 extends AbstractInterpreter {

	public Interpreter_117(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";
		int[] bytes = obdData.getDataBytesG(1);
		double faktor     = obdData.getFaktor_G();
		double kalibrering = obdData.getKalibrering_G();
		int digits = obdData.getKalibrering_F();
		// For a byte of 10, a factor of 0.5 and a calibration of 2, the value is -10 * 0.5 + 2 =
		// -3.
		double value = (0 - bytes[0]) * faktor + kalibrering;
		res[0] = carInterface.doubleToStrFix(value, digits);
		return res;
	}

}
