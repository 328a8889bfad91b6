/*
 * Reads a 16-bit value from two data bytes and returns the factor, scaled by one million, divided
 * by that value as a whole number.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * This class implements the 22 interpreter
 */
public class Interpreter_22 extends AbstractInterpreter {
	public Interpreter_22(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		int byteNr_G = obdData.getByteNr_G();
		int fact = (int) (1000000 * obdData.getFaktor_G());
		// The byte before byteNr_G is the high byte; bytes 0x03 and 0xE8 give 1000, and a factor
		// of 1 yields 1000000 / 1000 = 1000.
		int vala = 256 * obdData.getDataByte(byteNr_G - 1);
		int valb = obdData.getDataByte(byteNr_G);
		int val = vala + valb;
		try {
			res[0] = Integer.toString(fact / val);
		} catch (java.lang.ArithmeticException e) {
			// A zero value makes the integer division throw, which is reported as "0".
			res[0] = "0";
		}
		return res;
	}
}
