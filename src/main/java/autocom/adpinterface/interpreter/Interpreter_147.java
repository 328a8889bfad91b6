/*
 * Lists three-byte records as the first two bytes in hex followed by the result of bitNrCheck on
 * the third byte at bit 0, with spaces between records.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_147 extends AbstractInterpreter {

	public Interpreter_147(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		StringBuffer result = new StringBuffer();
		int startByteNo, intervall;
		int byteNr_G[] = obdData.getByteNr_GArray();

		// With fewer than two byte-number entries nothing is read, and the first string is
		// returned empty instead of null.
		if (byteNr_G.length > 1) {
			startByteNo = byteNr_G[0];
			intervall = byteNr_G[1];

			int nextByteNo = startByteNo;

			int valueCount = obdData.getDataBytesCount();
			while (nextByteNo + 1 < valueCount) {
				if (result.length() > 0) {
					result.append(' ');
				}

				// Get dataByte at given pos
				int value = obdData.getDataByte(nextByteNo - 1);
				int value_2 = obdData.getDataByte(nextByteNo);
				int value_3 = obdData.getDataByte(nextByteNo + 1);

				int status = bitNrCheck(value_3, 0);

				result.append(AdpTools.intToHex(value, 2));
				result.append(AdpTools.intToHex(value_2, 2));
				// The int from bitNrCheck is appended as decimal text, so the width of that part
				// depends on the returned value.
				result.append(status);
				nextByteNo += intervall;

				if (intervall <= 0) {
					break;
				}
			}
		}
		res[0] = new String(result);
		return res;
	}
}
