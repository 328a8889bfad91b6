/*
 * Turns each byte of a 1-based inclusive range, written as "a-b" or as a single "a", into one
 * character from a 32-symbol alphabet. Bytes outside 0-31 become '?', and any exception gives
 * "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_157 extends AbstractInterpreter 
{
	public Interpreter_157 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		// Maps each byte 0x00-0x1F to a character: 'A'-'I', 'K'-'P', 'R'-'Z', '1'-'8'
		//
		res[0] = "";
		try {
			String byteNr_G[] = AdpTools.splitString(obdData.getByteNr_G_Str(), '-');
			int start, stop; 
			if ( byteNr_G.length > 1)  {			
				start = AdpTools.strToInt(byteNr_G[0]);
				stop = AdpTools.strToInt(byteNr_G[1]);
			} else {
				start = stop = AdpTools.strToInt(byteNr_G[0]);
			}
			for (int i=start-1; i<stop; i++) {
				int dataByte = obdData.getDataByte(i);
				// possible values 0x00-0x1F
				if ( (dataByte >= 0) && (dataByte <= 8)) { // 0x00-0x08 => 'A'-'I'
					res[0] += (char)('A' + dataByte);
				} else if ( (dataByte >= 9) && (dataByte <= 14)) { // 0x09-0x0E => 'K'-'P'
					// 'B'+9 is 'K', so 'J' is skipped.
					res[0] += (char)('B' + dataByte);
				} else if ( (dataByte >= 15) && (dataByte <= 23)) {	// 0x0F-0x17 => 'R'-'Z'
					// 'C'+15 is 'R', so 'Q' is skipped.
					res[0] += (char)('C' + dataByte);
				} else if ( (dataByte >= 24) && (dataByte <= 31)) { // 0x18-0x1F => '1'-'8'
					// 24+25 is 49, the code of '1', and 31 gives '8'.
					res[0] += (char)(dataByte + 25);
				} else {
					res[0] += "?";
				}
			}
		} catch (Exception e) {
			res[0] = "---";
		}
		return res;
		
	}
}
