/*
 * Lists two-byte entries starting at a configured byte number and stepping by an optional
 * interval. Each entry is written as the first byte followed by the second byte with its top bit
 * cleared, both in hex.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_122 extends AbstractInterpreter {

	public Interpreter_122(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		StringBuffer result = new StringBuffer();

		int[] byteNr_G = obdData.getByteNr_GArray();
		int    startByteNo;
		int    intervall;
		int[]  bytes;
		int   i;
		if(byteNr_G.length > 1) {
			startByteNo = byteNr_G[0];
			intervall   = byteNr_G[1];
		}
		else if(byteNr_G.length == 1){
			startByteNo = byteNr_G[0];
			intervall   = 0;
		}
		else {
			res = new String[2];
			return res;
		}

		int bytesCnt = obdData.getDataBytesCount();

		i = startByteNo;
		// The second byte is read at index i, so i must stay below the count. With a count of 6, a
		// start of 1 and an interval of 2, entries are read at i=1, 3 and 5.
		while(i < bytesCnt)
		{
			bytes = new int[2];
			bytes[0] = obdData.getDataByte(i-1);
			// Masking with 0x7F drops bit 7, so 0x85 is written as 05.
			bytes[1] = obdData.getDataByte(i) & 0x7F;
			if (result.length() > 0)
			{
				result.append(' ');
			}

			result.append(AdpTools.intToHex(bytes[0],2));
			result.append(AdpTools.intToHex(bytes[1],2));
			i = i + intervall;
			// A zero or negative interval ends the loop after one entry.
			if(intervall <= 0) break;
		}

		res[0] = new String(result);

		return res;
	}

}
