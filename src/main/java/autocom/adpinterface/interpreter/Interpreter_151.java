/*
 * Concatenates a byte range into one string with no separators, in hex or in decimal. The first
 * byte contributes only its low nibble. The Faktor_G string chooses the rendering, and "1" selects
 * decimal. A ByteNr_G array with fewer than two elements yields an empty string.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_151 extends AbstractInterpreter 
{
	public Interpreter_151 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		StringBuffer metadata = new StringBuffer();
		int byteNr_GArr[] = obdData.getByteNr_GArray();
		String critFlag = obdData.getFaktor_G_Str();
		if (byteNr_GArr.length > 1) 
		{
			int fromByte = byteNr_GArr[0];
			int toByte = byteNr_GArr[1];
			// The range is 1-based and inclusive. For example, bytes 0xA3 and 0x0C give "030C" in
			// hex mode and "312" in decimal mode.
			for (int i=fromByte; i<=toByte; i++) 
			{
				int res_b;
				if (i == fromByte) {
					res_b = obdData.getDataByte(i-1) & 0x0f;
				} else {
					res_b = obdData.getDataByte(i-1);
				}
				String res_s = null;
				if ("0".equals(critFlag)) {
					res_s = AdpTools.intToHex(res_b, 2);    
				} else if ("1".equals(critFlag)) {
					res_s = Integer.toString(res_b);
				} else {
					res_s = AdpTools.intToHex(res_b, 2);
				}
				metadata.append(res_s);
			}
		}
		res[0] = new String(metadata);
		return res;
	}

}
