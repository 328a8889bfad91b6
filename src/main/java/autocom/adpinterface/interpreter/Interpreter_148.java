/*
 * Decodes four bytes of the answer into text shaped like "--.-- --:--". Any byte above its own
 * limit becomes "--", and any exception replaces the whole text with the placeholder.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_148 extends AbstractInterpreter {

	public Interpreter_148(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		String tmpRes = "", tmpVal = "";
		String[] timeArr = new String[4];
		int[] limits = new int[4];
		try {
			tmpVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			int tmpVal1 = AdpTools.hexToInt(tmpVal);
			int tmpByte;
			limits[0] = 59;
			limits[1] = 23;
			limits[2] = 124;
			limits[3] = 12;
			for (int j = 0; j < timeArr.length; j++) {
				// Byte j is counted from the least significant end. The third byte is checked
				// against its limit before it is divided by 4, and values below 10 get a leading
				// zero.
				tmpByte = (tmpVal1 >> 8 * j) & 0xff;
				timeArr[j] = "--";
				if (tmpByte <= limits[j]) {
					if (j == 2)
					{
						tmpByte = tmpByte / 4;
					}
					timeArr[j] = AdpTools.intToStr(tmpByte);
					if (timeArr[j].length() < 2) {
						timeArr[j] = "0" + timeArr[j];
					}
				}
			}

			// Example: 0x0A30173B gives the bytes 59, 23, 48 and 10, and 48 / 4 = 12, so the text
			// is "10.12 23:59".
			tmpRes = timeArr[3] + "." + timeArr[2] + " " + timeArr[1] + ":" + timeArr[0];

		} catch (Exception e) {
			tmpRes = "--.-- --:--";
		}

		res[0] = tmpRes;
		return res;
	}
}
