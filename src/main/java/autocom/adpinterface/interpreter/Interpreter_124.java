/*
 * Reads two bytes as decimal digits, scales the value by the G factor and calibration, and formats
 * it with one decimal.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;



public class Interpreter_124 extends AbstractInterpreter {

	public Interpreter_124(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		int byteIndex = obdData.getByteNr_G();
		double faktor = obdData.getFaktor_G();
		double kalibrering = obdData.getKalibrering_G();

		int byte1 = obdData.getDataByte(byteIndex-1);
		int byte2 = obdData.getDataByte(byteIndex);


		// The tens digit is byte1's low nibble, the units digit is byte2's high nibble, and the
		// tenths digit is byte2's low nibble; bytes 0x05 and 0x73 give 57.3, and byte1's high
		// nibble is ignored.
		double value = (0.1 * (byte2 & 0x0F) + (byte2 >> 4) + 10 * (byte1 & 0x0F)) * faktor + kalibrering;
		res[0] = carInterface.doubleToStrFix(value,1);
		return res;
	}
}
