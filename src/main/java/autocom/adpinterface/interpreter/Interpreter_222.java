/*
 * Treats the answer as seconds since the Unix epoch, applies offset and factor, and formats the
 * result as yyyy-MM-dd HH:mm:ss in GMT.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
 * This class implements the interpreter 222, returns date/time from seconds, GMT +0.
 */
public class Interpreter_222 extends AbstractInterpreter {
	public Interpreter_222(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		try {
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			double factor = 1;
			// A factor string of "0" keeps the factor at 1, so a zero factor does not collapse
			// every answer to the epoch.
			if (!obdData.getFaktor_G_Str().equals("0"))
				factor = obdData.getFaktor_G();
			double offset = obdData.getKalibrering_G();
			long dateInSecs = AdpTools.doubleToLong((AdpTools
					.hexToLong(valAsHex) + offset)
					* factor);
			// Date expects milliseconds; an answer of 0x3C with offset 0 and factor 1 gives 60 s
			// and "1970-01-01 00:01:00".
			Date dateInMs = new Date(dateInSecs * 1000);
			
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
			res[0] = formatter.format(dateInMs);

		} catch (Exception e) {
			res[0] = "---";
		}
		return res;
	}
}
