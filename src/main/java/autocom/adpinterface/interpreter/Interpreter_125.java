/*
 * Lists two-byte entries starting at a configured byte number and stepping by an optional
 * interval. Each entry is the low nibble of the first byte, the full second byte, and a 1 or 0
 * from bit value 16 of the first byte.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_125 extends AbstractInterpreter {

	public Interpreter_125(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		StringBuffer result=new StringBuffer();

		int[] byteNr_G = obdData.getByteNr_GArray();
		int    startByteNo;
		int    intervall;
		int    i;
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

		int byte1, byte2;

		i = startByteNo;
		int bytesCnt = obdData.getDataBytesCount();
		// Index i, the second byte, must be valid, so the loop runs while i is below the count.
		while(i < bytesCnt)
		{
			byte1 = obdData.getDataByte(i-1);
			byte2 = obdData.getDataByte(i);

			int tmp = ( (byte1 & 0x0F) );

			if (result.length() > 0)
			{
				result.append(' ');
			}

			result.append(AdpTools.intToHex(tmp,1));
			result.append(AdpTools.intToHex(byte2,2));
			// The flag digit comes from bit 4 of the same first byte whose low nibble was just
			// written; 0x1A writes A, then byte2, then 1.
			if ( (byte1 & 16) == 16) result.append('1');
			else result.append('0');

			// A zero interval stops here, and a negative one stops after the increment below, so
			// only positive steps repeat.
			if(intervall == 0)  break;
			i = i + intervall;
			if(intervall <= 0) break;
		}
		res[0] = new String(result);
		return res;
	}


}
