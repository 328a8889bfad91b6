/*
 * Produces space-separated tokens for byte pairs taken from a start position in fixed steps. Each
 * token is the first byte in hex followed by only the highest set bit of the second byte, also in
 * hex.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;



public class Interpreter_162 extends AbstractInterpreter {

	public Interpreter_162(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{
		String[] res = new String[2];
		res[1] = "";
		// ByteNr_G must supply at least two entries: the start position and the step.
		int byteNrG[] = obdData.getByteNr_GArray();
		int firstPos = byteNrG[0];
		int interval = byteNrG[1];
		StringBuffer value = new StringBuffer();

		int nextByteNr = firstPos;
		int valueCount = obdData.getDataBytesCount();

		// The pair read starts at index nextByteNr-1, so index nextByteNr must still be below the
		// data count.
		while (nextByteNr + 1 <= valueCount)
		{
			int[] bytes = obdData.getDataBytes(nextByteNr - 1, 2);
			if (value.length() > 0)
			    value.append(' ');

			int byte1;
			int byte2;
			byte1 = bytes[0];
			byte2 = bytes[1];
			int status = 0;
			int mask = 0x80;
			// Scans from 0x80 downward and keeps the first bit found. For second byte 0x2C and
			// first byte 0x12 the token is "1220"; a zero second byte gives status 00.
			while (mask != 0)
			{
				status = byte2 & mask;
				if (status > 0)
					break;
				mask = mask >> 1;
			}
			value.append(AdpTools.intToHex(byte1, 2) + AdpTools.intToHex(status, 2));

			nextByteNr += interval;
			if (interval <= 0 )
				break;
		}

		res[0] = new String(value);
		return res;
	}


}
