/*
 * Reads two bytes as four decimal nibbles and turns them into a number with one decimal place,
 * then applies the factor and the offset.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_140 extends AbstractInterpreter {

	public Interpreter_140(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		int byteNr;
		int d, b1, b2, b3, b4;
		double val=0.0, faktor=0.0, kalib=0.0;

		byteNr = obdData.getByteNr_G();
		faktor = obdData.getFaktor_G();
		kalib = obdData.getKalibrering_G();
		d = obdData.getKalibrering_F();
		b1 = obdData.getDataByte(byteNr - 1);
		b2 = obdData.getDataByte(byteNr);
		b3 = b1 >> 4;
		b4 = b1 & 0x0F;
		b1 = b2 >> 4;
		b2 = b2 & 0x0F;
		// From high to low, the nibble weights are 100, 10, 1 and 0.1, so bytes 0x12, 0x34 give
		// 123.4. Nibbles above 9 are not rejected and simply add their weight.
		val = 100 * b3 + 10 * b4 + b1 + 0.1 * b2;
		val = val * faktor + kalib;

		res[0] = carInterface.doubleToStrFix(val, d);
		return res;
	}

}
