/*
 * Lists records as a leading byte in two hex digits plus a three-way status digit. The status
 * compares the next byte with an integer threshold parsed from the factor text. The start and the
 * step follow the byte-number array. One entry reads one record, and an empty array returns two
 * null strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_144 extends AbstractInterpreter {

	public Interpreter_144(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		StringBuffer result = new StringBuffer();
		int byteNr_G[] = obdData.getByteNr_GArray();

		int factor = AdpTools.strToInt(obdData.getFaktor_G_Str());
		int valueCount = obdData.getDataBytesCount();
		int startByteNo, intervall;

		if (byteNr_G.length > 1) {
			startByteNo = byteNr_G[0];
			intervall = byteNr_G[1];
		} else if (byteNr_G.length == 1) {
			startByteNo = byteNr_G[0];
			intervall = 0;
		} else {
			return new String[2];
		}

		int nextByteNo = startByteNo;

		while (nextByteNo < valueCount) {
			if (result.length() > 0) {
				result.append(' ');
			}
			char status;
			int byteNo = obdData.getDataByte(nextByteNo - 1);

			int decVal = obdData.getDataByte(nextByteNo);
			// With a threshold of 100, 80 gives '0', 200 gives '1', and 255 or more gives '2'. A
			// byte equal to the threshold still counts as '0'.
			if (decVal <= factor) {
				status = '0';
			} else if (decVal < 255) {
				status = '1';
			} else {
				status = '2';
			}

			result.append(AdpTools.intToHex(byteNo, 2));
			result.append(status);
			nextByteNo += intervall;

			if (intervall <= 0) {
				break;
			}
		}

		res[0] = new String(result);
		return res;
	}
}
