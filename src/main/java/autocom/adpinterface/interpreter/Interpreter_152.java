/*
 * Decodes repeated three-byte entries into space-separated codes. Each code is the first two bytes
 * as intToHex text plus a status digit of 1, 2 or 3 mapped from the third byte's high nibble. The
 * ByteNr_G array gives the start byte and the step between entries.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_152 extends AbstractInterpreter 
{
	public Interpreter_152 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		StringBuffer result = new StringBuffer();
		int byteNr_GArr[] = obdData.getByteNr_GArray();
		//
		int dataLen = obdData.getDataBytesCount();
		//
		int fromByte = 0;
		int step = 0;
		if (byteNr_GArr.length > 1) {
			fromByte = byteNr_GArr[0];
			step = byteNr_GArr[1];
		} else 
		if (byteNr_GArr.length == 1) {
			fromByte = byteNr_GArr[0];
			step = 0;
		} else {
			return new String[2];
		}
		//
		int byteNo = fromByte;
		while ((byteNo+1) < dataLen) 
		{
			if (result.length() > 0) {
				result.append(' ');
			}
			int valIndex, valValue, valStatus;
			valIndex = obdData.getDataByte(byteNo-1);
			valValue = obdData.getDataByte(byteNo);
			// Masking with 0xF0 leaves one of the sixteen values listed below.
			valStatus = obdData.getDataByte(byteNo+1) & 0xF0;
			//
			String valValStr = "";			
    		// Each value x maps the same as x+128, so only bits 4-6 decide the status. For example
    		// 0x2F masks to 32 and gives "2", and 0x9A masks to 144 and gives "3".
    		switch (valStatus) {
    		case 0: valValStr = "1"; break;
    		case 16: valValStr = "3"; break;
    		case 32: valValStr = "2"; break;
    		case 48: valValStr = "2"; break;
    		case 64: valValStr = "3"; break;
    		case 80: valValStr = "3"; break;
    		case 96: valValStr = "1"; break;
    		case 112: valValStr = "1"; break;
    		case 128: valValStr = "3"; break;
    		case 144: valValStr = "3"; break;
    		case 160: valValStr = "2"; break;
    		case 176: valValStr = "2"; break;
    		case 192: valValStr = "3"; break;
    		case 208: valValStr = "3"; break;
    		case 224: valValStr = "1"; break;
    		case 240: valValStr = "1"; break;
    		default: valValStr = "1"; break; 
    		}			
			//
			result.append(AdpTools.intToHex(valIndex, 2));
			result.append(AdpTools.intToHex(valValue, 2));
			result.append(valValStr);
			byteNo = byteNo + step;
			// The loop ends after the first entry unless the step exceeds 2, so only steps of 3 or
			// more walk further entries.
			if (step <= 2) {
				break;
			}
		}
		res[0] = new String(result);
		return res;
	}
	
}
