/*
 * Decodes an answer value whose top bit picks one of two units and whose remaining bits, after
 * offset and factor, give the displayed number. res[0] holds the formatted number and res[1] the
 * resource text for the chosen unit.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_219 extends AbstractInterpreter {

	public Interpreter_219(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		double offset = obdData.getKalibrering_G();
		double factor = obdData.getFaktor_G();
		int digits = obdData.getKalibrering_F();
		double dVal = 0;
		try {

			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			long val = AdpTools.hexToLong(valAsHex);
			String[] units = AdpTools.splitString(obdData.getMinStr(), ":");
			String unit = units[0];
			// Highest bit of the answer selects the second unit
			long mask = 0x80L << (((valAsHex.length() / 2) - 1) * 8);
			if ((val & mask) == mask) {
				unit = units[1];
			}
			res[1] = carInterface.getResource(AdpTools.strToInt(unit));
			// The unit bit is cleared before scaling, so it never adds to the value.
			val = val & ~mask;

			dVal = (val + offset) * factor;
			res[0] = carInterface.doubleToStrFix(dVal, 20, digits);
			res = checkRangeAndGetRes("DEC", res, obdData);
		} catch (Exception e) {
			// Any exception in the try replaces the number with "---" and keeps whatever unit text
			// was already set.
			res[0] = "---";
		}
		return res;
	}

}
