/*
 * Turns a range of bitmap bytes into fault codes, one code per set bit.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_15 extends AbstractInterpreter 
{
	public Interpreter_15 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		int fromByte;
		int toByte;
		int tmpArr[] = obdData.getByteNr_GArray();
		fromByte = tmpArr[0];
		toByte = tmpArr[1];
		StringBuffer faultCodes = new StringBuffer();
		// fromByte and toByte are 1-based and inclusive, so each byte is read at i-1. The array
		// must hold at least two elements.
		for (int i=fromByte; i<=toByte; i++) 
		{
			String res_b = AdpTools.intToBinStr(obdData.getDataByte(i-1));
			int cnt = 1;
			// Bits are scanned from the string's last character backwards, and cnt counts 1..8 in
			// that order. This requires the string to be at least 8 characters long.
			for (int j=8; j>=1; j--)
			{
				if (res_b.charAt(j-1) == '1') 
				{
					if (faultCodes.length() > 0) {
						faultCodes.append(' ');
					}
					// A code is the byte's ordinal in the range followed by cnt. For example,
					// fromByte 3, byte 4 and a '1' in the last character give "21".
					faultCodes.append(Integer.toString(i-fromByte+1));
					faultCodes.append(Integer.toString(cnt));
				}
				cnt++;
			}
		}
		res[0] = new String(faultCodes);
		return res;
	}

}
