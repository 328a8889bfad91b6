/*
 * Builds a display string from the hex text of the answer two characters at a time, trimming a
 * leading zero from each pair; the unit slot stays empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * Joins the answer bytes as hex, dropping a leading 0 from each byte.
 */
public class Interpreter_225 extends AbstractInterpreter {

	public Interpreter_225(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		try {
			String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			res[0] = "";
			// For "0A1B05" the pairs give "A", "1B" and "5", so the result is "A1B5"; an
			// odd-length string makes the last substring throw and yields "---".
			for (int i = 0; i < hexVal.length(); i = i + 2) {
				String hexByte = hexVal.substring(i, i + 2);
				if (hexByte.charAt(0) == '0')
					hexByte = hexByte.substring(1, 2);
				res[0] += hexByte;
			}
		} catch (Exception e) {
			carInterface.ciDebug("*** T225 Exception: " + e.getMessage());
			res[0] = "---";
		}
		return res;
	}

}
