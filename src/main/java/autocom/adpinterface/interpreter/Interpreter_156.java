/*
 * Decodes repeated three-byte entries into space-separated codes. Each code is the first two bytes
 * as intToHex text and, when Faktor_G is 1..8, one bit of the third byte as "1" or "0". A missing
 * ByteNr_G yields "Error", and any exception yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_156 extends AbstractInterpreter 
{
	public Interpreter_156 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult()
	{
		String res[] = new String[2];
		res[1] = "";
		// 
		try {
			String DTC_G = new String();
			int dataLen = obdData.getDataBytesCount();
			int Faktor_G = AdpTools.strToInt(obdData.getFaktor_G_Str());
			//
			int fromByte, step;
			int tmpArr[] = obdData.getByteNr_GArray();
			if (tmpArr.length > 1) 
			{
				// byteNr not empty
				fromByte = tmpArr[0];
				step = tmpArr[1];
			} else 
			if (tmpArr.length == 1) {
				fromByte = tmpArr[0];
				// With one ByteNr_G element the step jumps past dataLen, so exactly one entry is
				// read if it fits.
				step = dataLen + 1;
			} else {
				res[0] = "Error";
				return res;
			}
			//
			int logPos = fromByte;
			while ((logPos+1) < dataLen) 
			{
				DTC_G = DTC_G + AdpTools.intToHex(obdData.getDataByte(logPos - 1), 2);
				DTC_G = DTC_G + AdpTools.intToHex(obdData.getDataByte(logPos), 2);
				if (Faktor_G>0 && Faktor_G<9) {
					// Faktor_G selects bit Faktor_G-1. For example Faktor_G 4 with a third byte of
					// 0x08 gives (0x08>>3)&1 = 1.
					if (((obdData.getDataByte(logPos + 1) >> (Faktor_G-1)) & 1) == 1 ) {
						DTC_G = DTC_G + "1";
					} else {
						DTC_G = DTC_G + "0";
					}
				}
				logPos = logPos + step;
				DTC_G = DTC_G + " ";
				if (step <= 0) {
					break;
				}
			}
			// trim removes the space appended after the last entry.
			res[0] = DTC_G.trim();
		} catch (Exception e) {
			res[0] = "---";
		}
		return res;
	}
}
