/*
 * Reads the answer as an integer and formats it through the inherited get226And229Date with base
 * 2000, a slash separator and the flag true; it differs from interpreter 226 only in these two
 * arguments, and exceptions are logged and shown as "--/--/--".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * This class implements the interpreter 229, returns a date.
 */
public class Interpreter_229 extends AbstractInterpreter {

	public Interpreter_229(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		try {
			String hexVal = obdData.getAnswerAsHex(obdData
					.getByteNr_G_Str());

			res[0] = get226And229Date(AdpTools.hexToInt(hexVal), 2000, "/",
					true);
		} catch (Exception e) {
			carInterface.ciDebug("*** T229 Exception: " + e.getMessage());
			res[0] = "--/--/--";
		}

		return res;
	}

}
