/*
 * Produces a space-separated list in which each record is a leading byte as two hex digits
 * followed by the low two bits of the next byte as a decimal digit from 0 to 3. The first
 * byte-number entry is the start and the second is the step. One entry reads one record, and an
 * empty array gives two null strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_141 extends AbstractInterpreter {

	public Interpreter_141(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		StringBuffer result = new StringBuffer();
		int startByteNo, intervall;
		int b1, bb1, bb2;

		int valueCount = obdData.getDataBytesCount();
		int byteNr_G[] = obdData.getByteNr_GArray();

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
			bb1 = obdData.getDataByte(nextByteNo - 1);
			bb2 = obdData.getDataByte(nextByteNo);
			// Example: a second byte of 0xA6 keeps 0x02 and writes '2'.
			b1 = bb2 & 0x03;

			if (result.length() > 0) {
				result.append(' ');
			}
			result.append(AdpTools.intToHex(bb1, 2));
			result.append(Integer.toString(b1));
			nextByteNo += intervall;

			if (intervall <= 0) {
				break;
			}
		}
		res[0] = new String(result);
		return res;
	}
}
