/*
 * Lists three-byte entries starting at a configured byte number and stepping by an optional
 * interval. Each entry is the first two bytes in hex plus a status digit chosen from bits of the
 * third byte.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_127 extends AbstractInterpreter {

	public Interpreter_127(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult()  {
		String res[] = new String[2];
		res[1] = "";

		StringBuffer result=new StringBuffer();
		int[] byteNr_G = obdData.getByteNr_GArray();
		int    startByteNo;
		int    intervall;
		int[]  bytes;
		int   tmp;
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
		// The entry uses indexes i-1 to i+1, so i+1 must stay below the count.
		while(i+1 < bytesCnt)
		{
			bytes=obdData.getDataBytes(i-1,3);
			tmp=bytes[2] & 2;
			if (result.length() > 0)
			{
				result.append(' ');
			}

			result.append(AdpTools.intToHex(bytes[0],2));
			result.append(AdpTools.intToHex(bytes[1],2));

			// Bit value 2 takes precedence and writes 1. Otherwise bit value 16 writes 0, and if
			// neither bit is set the entry has no status digit, only four hex characters.
			if (tmp == 2)
			{
				result.append('1');
			}
			else
			{
				tmp = bytes[2] & 16;
				if (tmp == 16)
				{
					result.append('0');
				}
			}

			i = i + intervall;
			// A zero or negative interval stops after one entry.
			if(intervall <= 0) break;
		}

		res[0] = new String(result);

		return res;
	}

}
