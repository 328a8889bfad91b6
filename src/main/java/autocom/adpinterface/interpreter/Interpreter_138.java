/*
 * Computes a little-endian 16-bit word at the start byte and scales it by the factor divided by
 * the byte at the stop position, then adds the offset.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_138 extends AbstractInterpreter {

	public Interpreter_138(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		int startByteNr, stopByteNr;
		int d;
		int b1, b2, b3;
		double val=0.0, faktor=0.0, kalib=0.0;

		// The array must hold at least two entries, and nothing here checks that.
		int byteNr_G[] = obdData.getByteNr_GArray();
		startByteNr = byteNr_G[0];
		stopByteNr = byteNr_G[1];
		faktor = obdData.getFaktor_G();
		kalib = obdData.getKalibrering_G();
		d = obdData.getKalibrering_F();
		b1 = obdData.getDataByte(startByteNr - 1);
		b2 = obdData.getDataByte(startByteNr);
		b3 = obdData.getDataByte(stopByteNr - 1);
		val = b1 + b2*256.0;
		// Example: b1 16, b2 2, b3 4 and factor 1 give 528 / 4 = 132 plus offset. A b3 of 0 makes
		// this double division yield infinity or NaN rather than throw.
		val = val * (faktor / b3) + kalib;

		res[0] = carInterface.doubleToStrFix(val, d);
		return res;
	}

}
