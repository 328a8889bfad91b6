/*
 * Adds the answer bytes as separate values, applies offset and factor to the sum, and formats it
 * through doubleToStrFix with the digits value; the unit slot stays empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * This class implements the interpreter 228: sums the answer bytes, then
 * applies offset and factor.
 */
public class Interpreter_228 extends AbstractInterpreter {

	public Interpreter_228(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		// Offset, factor and digits are read before the try, so a failure there is not turned into
		// "---".
		double factor = obdData.getFaktor_G();
		double offset = obdData.getKalibrering_G();
		int digits = obdData.getKalibrering_F();
		try {
			String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			int val = 0;
			// For "0A14" the sum is 10 + 20 = 30, then (30 + offset) * factor; an odd-length
			// string throws on its last substring and yields "---".
			for (int i = 0; i < hexVal.length(); i = i + 2) {
				String hexByte = hexVal.substring(i, i + 2);
				val += AdpTools.hexToInt(hexByte);
			}
			double dVal = (val + offset) * factor;
			res[0] = carInterface.doubleToStrFix(dVal, 20, digits);
		} catch (Exception e) {
			carInterface.ciDebug("*** T228 Exception: " + e.getMessage());
			res[0] = "---";
		}
		return res;
	}
}
