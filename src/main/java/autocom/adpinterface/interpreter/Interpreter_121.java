/*
 * Lists entries of four data bytes starting at a configured byte number and stepping by an
 * optional interval. Each entry is two bytes in hex, a bit-check result on the third byte, and a
 * flag from bit value 4 of the fourth.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_121 extends AbstractInterpreter {

	public Interpreter_121(OBDData obdData, CarInterface carInterface) {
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
		int   detailedInfo;
		int   tmp;
		int   i;
		// The second entry is the step between entries; with no second entry, only one entry is
		// read.
		if(byteNr_G.length > 1) {
			startByteNo = byteNr_G[0];
			intervall   = byteNr_G[1];
		}
		else if(byteNr_G.length == 1){
			startByteNo = byteNr_G[0];
			intervall   = 0;
		}
		else {
			// An empty configuration returns an array whose two slots are both null rather than
			// "".
			res = new String[2];
			return res;
		}

		int bytesCnt = obdData.getDataBytesCount();

		i = startByteNo;
		// The entry covers 0-based indexes i-1 to i+2, so i+2 must be a valid index. With a count
		// of 10, a start of 3 and an interval of 4, entries are read at i=3 and i=7.
		while(i+2 < bytesCnt)
		{
			bytes=obdData.getDataBytes(i-1,4);
			detailedInfo=bitNrCheck(bytes[2],1);
			tmp=bytes[3] & 4;
			if (result.length() > 0)
			{
				result.append(' ');
			}

			result.append(AdpTools.intToHex(bytes[0],2));
			result.append(AdpTools.intToHex(bytes[1],2));
			result.append(Integer.toString(detailedInfo));
			if ((tmp) == 4) result.append('1');
			else result.append('0');

			i = i + intervall;
			// A zero or negative interval stops after the first entry, which prevents an endless
			// loop.
			if(intervall <= 0) break;
		}

		res[0] = new String(result);


		return res;
	}

}
