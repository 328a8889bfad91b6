/*
 * Converts a two- or three-byte answer into a decimal count. It looks up the high and low nibble
 * of each byte in a pair of tables chosen by the answer length, sums the entries, and adds a
 * correction for bytes above a threshold.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_221 extends AbstractInterpreter {
	public Interpreter_221(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		// Define the calculation tables for T221
		int tbl[][][] = { { { 0, 4, 8, 13, 17, 22, 26, 31, 35, 40, 44, 48, 53,
				57, 62, 66 }, { 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3 } },
				{ { 0, 2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35, 38, 41, 44 },
						{ 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 2, 2 } } };

		// No try block surrounds these calls, so any exception they throw leaves getResult.
		String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
		int val = AdpTools.hexToInt(hexVal);
		int valToAdd = 0;
		int iTable = 0;
		int bCnt = hexVal.length() / 2; // Number of bytes

		int iVals[] = new int[bCnt];
		// Two bytes use table 0 and a threshold of 179, three bytes use table 1 and 183; any other
		// length returns "---" at once.
		if (bCnt == 2) {
			iTable = 0;
			iVals[0] = ((val >> 8) & 0xFF);
			iVals[1] = (val & 0xFF);
			if (iVals[0] > 179)
				valToAdd++;
			if (iVals[1] > 179)
				valToAdd++;
		} else if (bCnt == 3) {
			iTable = 1;
			iVals[0] = ((val >> 16) & 0xFF);
			iVals[1] = ((val >> 8) & 0xFF);
			iVals[2] = (val & 0xFF);
			if (iVals[0] > 183)
				valToAdd++;
			if (iVals[1] > 183)
				valToAdd++;
			if (iVals[2] > 183)
				valToAdd++;
			// When all three bytes are 180 the correction is forced to 4, replacing the per-byte
			// count.
			if (iVals[0] == 180 && iVals[1] == 180 && iVals[2] == 180)
				valToAdd = 4;
		} else {
			res[0] = "---";
			return res;
		}

		int tmpVal = 0;
		for (int i = 0; i < iVals.length; i++) {
			// For byte 0xB5 the high nibble 11 indexes row 0 and the low nibble 5 indexes row 1,
			// and both entries are added.
			int n1 = ((iVals[i] >> 4) & 0x0F);
			int n2 = (iVals[i] & 0x0F);
			tmpVal += tbl[iTable][0][n1] + tbl[iTable][1][n2];
		}
		tmpVal += valToAdd;
		// T221 gives a decimal result
		res[0] = AdpTools.intToStr(tmpVal);

		return res;
	}
}
