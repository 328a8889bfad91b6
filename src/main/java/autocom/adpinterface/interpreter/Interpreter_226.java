/*
 * Reads the answer as an integer and hands it to the inherited get226And229Date with base 1900, a
 * slash separator and the flag false; any exception is logged and shown as "--/--/--".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_226 extends AbstractInterpreter {

	public Interpreter_226(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		
		try {
			String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			res[0] = get226And229Date(AdpTools.hexToInt(hexVal), 1900, "/",
					false);
		} catch (Exception e) {
			carInterface.ciDebug("*** T226 Exception: " + e.getMessage());
			res[0] = "--/--/--";
		}
		return res;
	}

}
