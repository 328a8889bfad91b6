/*
 * Lists three-byte records as two bytes in hex, then one hex digit from the low nibble of the
 * third byte, then a status digit from bits 0x60 of that same byte. The start and the step come
 * from the byte-number array. One entry gives a single record, and an empty array gives two null
 * strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_143 extends AbstractInterpreter {

	public Interpreter_143(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		StringBuffer result = new StringBuffer();
		int startByteNo, intervall;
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

		// The third byte sits at index nextByteNo + 1, and this bound keeps it in range.
		while (nextByteNo + 1 < valueCount) {
			if (result.length() > 0) {
				result.append(' ');
			}

			int value = 0;
			int value_1 = 0;
			int value_2 = 0;
			int value_3 = 0;
			int value_4 = 0;
			char status = 0;

			//Byte3 and 0x60
			value = obdData.getDataByte(nextByteNo + 1) & 0x60;
			//Byte3 and 0x0F
			value_4 = (obdData.getDataByte(nextByteNo + 1) & 0x0F);

			// The status is '1' only when both 0x20 and 0x40 are set. Example: bytes 0x12, 0x34,
			// 0x65 give "123451".
			if (value == 96) {
				status = '1';
			} else {
				status = '0';
			}
			value_1 = obdData.getDataByte(nextByteNo - 1);
			result.append(AdpTools.intToHex(value_1, 2));

			value_2 = obdData.getDataByte(nextByteNo);
			result.append(AdpTools.intToHex(value_2, 2));

			value_3 = value_4;
			result.append(AdpTools.intToHex(value_3, 1));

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
