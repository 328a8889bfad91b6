/*
 * For each record of the response, lists a leading byte as two hex digits followed by one digit
 * from 0 to 8. That digit names which flag bit of the next byte was found first. Records start at
 * the first byte number and advance by the second. A single entry reads one record, and an empty
 * array returns two null strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_139 extends AbstractInterpreter {

	public Interpreter_139(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		StringBuffer result = new StringBuffer();
		int startByteNo, intervall;
		int bb1, bb2, b1, b2, b3, b4, b5, b6, b7, b8;

		int byteNr_G[] = obdData.getByteNr_GArray();
		int valueCount = obdData.getDataBytesCount();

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

		// Only the bytes at indices nextByteNo - 1 and nextByteNo are read, so the bound is
		// nextByteNo itself.
		while (nextByteNo < valueCount) {
			int index = 0;
			bb1 = obdData.getDataByte(nextByteNo - 1);
			bb2 = obdData.getDataByte(nextByteNo);
			b1 = (bb2 & 0x04) >> 2;
			b2 = (bb2 & 0x08) >> 3;
			b3 = (bb2 & 0x10) >> 4;
			b4 = (bb2 & 0x20) >> 5;
			b5 = (bb2 & 0x40) >> 6;
			b6 = (bb2 & 0x80) >> 7;
			b7 = (bb2 & 0x02) >> 1;
			b8 = (bb2 & 0x01);
			// Bits are tested in a fixed priority: 0x04 up to 0x80 give 3 to 8, then 0x02 gives 2
			// and 0x01 gives 1, and no set bit leaves 0. Example: 0x0C has both 0x04 and 0x08 set
			// and yields 3.
			if (b1 == 1) {
				index = 3;
			} else if (b2 == 1) {
				index = 4;
			} else if (b3 == 1) {
				index = 5;
			} else if (b4 == 1) {
				index = 6;
			} else if (b5 == 1) {
				index = 7;
			} else if (b6 == 1) {
				index = 8;
			} else if (b7 == 1) {
				index = 2;
			} else if (b8 == 1) {
				index = 1;
			}

			if (result.length() > 0) {
				result.append(' ');
			}
			result.append(AdpTools.intToHex(bb1, 2));
			result.append(Integer.toString(index));
			nextByteNo += intervall;

			if (intervall <= 0) {
				break;
			}
		}
		res[0] = new String(result);
		return res;
	}
}
