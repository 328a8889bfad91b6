/*
 * Decodes repeated two-byte entries into space-separated codes. Each code is the index byte and
 * the value byte's low 5 bits, both as intToHex text, followed by a status digit from the value
 * byte's bits 5-6. The ByteNr_G array gives the start byte and the step, as in the sibling
 * decoders.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_150 extends AbstractInterpreter 
{
	public Interpreter_150 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		StringBuffer result = new StringBuffer();
		int byteNr_GArr[] = obdData.getByteNr_GArray();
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
		// Only byteNo-1 and byteNo are read, so unlike the three-byte variants this bound has no
		// +1.
		while ((byteNo) < dataLen) 
		{
			if (result.length() > 0) {
				result.append(' ');
			}
			int valIndex, valValue;
			String valStatus;
			valIndex = obdData.getDataByte(byteNo-1);
			valValue = obdData.getDataByte(byteNo);
			// Status is "2" exactly when bit 0x20 is set, and bit 0x40 does not change it. For
			// example 0x65 masks to 96 and gives "2", while 0x45 masks to 64 and gives "1".
			switch (valValue & 0x60) {
			case 0: valStatus ="1"; break;
			case 32: valStatus ="2"; break;
			case 64: valStatus ="1"; break;
			case 96: valStatus ="2"; break;
			default: valStatus ="1"; break; 
			}
			result.append(AdpTools.intToHex(valIndex, 2));
			// The low 5 bits are kept after the status bits have been read. For example 0x65
			// becomes 0x05.
			valValue = valValue & 0x1F;
			result.append(AdpTools.intToHex(valValue, 2));
			result.append(valStatus);
			byteNo = byteNo + step;
			if (step <= 0) {
				break;
			}
		}
		//
		res[0] = new String(result);
		return res;
	}
}
