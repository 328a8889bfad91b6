/*
 * Unpacks five answer bytes into day, month, year, hour and minute and formats them as dd/mm/yyyy
 * hh:mm, with the year counted from 1985.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * This class implements interpreter 223. Year is returned as (bYear + 1985).
 */
public class Interpreter_223 extends AbstractInterpreter {
	public Interpreter_223(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		try {
			int baseYear = 1985;
			String valueAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			long tmpVal = AdpTools.hexToLong(valueAsHex);
			// Each field is cast to a signed byte, so raw values from 0x80 upward become negative
			// and fail the hour and minute checks below.
			byte bDay = (byte) ((tmpVal >> 32) & 0xFF);
			byte bMonth = (byte) ((tmpVal >> 24) & 0xFF);
			byte bYear = (byte) ((tmpVal >> 16) & 0xFF);
			byte bHour = (byte) ((tmpVal >> 8) & 0xFF);
			byte bMinute = (byte) (tmpVal & 0xFF);
			// Month 0 passes this check and is shown as "--"; a day byte of 0 or from 125 upward
			// rejects the whole value.
			if ((bDay <= 0) || (bDay >= 125) || (bMonth >= 13) || (bHour < 0)
					|| (bHour > 23) || (bMinute < 0) || (bMinute > 59)) {
				res[0] = "00:00:00"; // Something seems to be wrong...
			} else {
				String sYear = Integer.toString(baseYear + bYear);
				// The day byte counts in steps of four: a raw 9 gives (8 / 4) + 1 = 3, padded to
				// "03".
				String sDay = Integer.toString(((bDay - 1) / 4) + 1);
				String sMonth = "--";
				String sHour = Integer.toString(bHour);
				String sMinute = Integer.toString(bMinute);
				if (bMonth > 0)
					sMonth = Integer.toString(bMonth);

				if (sDay.length() < 2)
					sDay = "0" + sDay;
				if (sMonth.length() < 2)
					sMonth = "0" + sMonth;
				if (sHour.length() < 2)
					sHour = "0" + sHour;
				if (sMinute.length() < 2)
					sMinute = "0" + sMinute;

				res[0] = sDay + "/" + sMonth + "/" + sYear + " " + sHour + ":"
						+ sMinute;
			}
		} catch (Exception e) {
			// An exception, unlike a range failure, yields "--.--.----".
			res[0] = "--.--.----";
		}

		return res;
	}

}
