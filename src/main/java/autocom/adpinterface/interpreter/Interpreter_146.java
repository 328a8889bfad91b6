/*
 * Lists three-byte records as two bytes in hex followed by a status digit of 1, 2 or 3 chosen from
 * the high nibble of the third byte. The start byte number and the step come from the byte-number
 * array. One entry reads a single record, and an empty array returns two null strings.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_146 extends AbstractInterpreter{

	public Interpreter_146(OBDData obdData, CarInterface carInterface){
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult(){
		 String[] res = new String[2];
		 res[1] = "";

		StringBuffer result = new StringBuffer();
		int startByteNo,intervall;
		int byteNr_G[] = obdData.getByteNr_GArray();
		int valueCount = obdData.getDataBytesCount();

		if (byteNr_G.length>1){
			startByteNo = byteNr_G[0];
			intervall = byteNr_G[1];
		}else if (byteNr_G.length==1){
			startByteNo = byteNr_G[0];
			intervall = 0;
		} else {
			return new String[2];
		}
		
		int nextByteNo = startByteNo;
		char status;

		// A record is read only if its third byte, at index nextByteNo + 1, exists.
		while (nextByteNo+1<valueCount){
			if (result.length()>0){result.append(' ');}
			
			// Get dataByte at given pos
			int statByyte = obdData.getDataByte(nextByteNo-1);
			int elementNo = obdData.getDataByte(nextByteNo);
			int statusByte= obdData.getDataByte(nextByteNo+1);
		
			// Across these cases only bits 0x20 and 0x40 matter: 0x20 alone gives '2', 0x40 alone
			// gives '3', and both or neither give '1'. Bits 0x80 and 0x10 have no effect. Example:
			// 0xB5 has high nibble 0xB, which holds 0x20 but not 0x40, so the status is '2'.
			switch (statusByte & 0xF0) {
			
			case 0x00:
				status = '1';

				break;

			case 0x10:
				status = '1';
			
				break;
				
			case 0x20:
				status = '2';

				break;

			case 0x30:
				status = '2';
				
				break;
				
			case 0x40:
				status = '3';
				
				break;
				
			case 0x50:
				status = '3';
				
				break;
				
			case 0x60:
				status = '1';
				
				break;
			
			case 0x70:
				status = '1';
				
				break;

			case 0x80:
				status = '1';
				
				break;

			case 0x90:
				status = '1';
				
				break;

			case 0xA0:
				status = '2';
				
				break;

			case 0xB0:
				status = '2';
				
				break;

			case 0xC0:
				status = '3';
				
				break;

			case 0xD0:
				status = '3';
				
				break;

			case 0xE0:
				status = '1';
				
				break;

			case 0xF0:
				status = '1';

				break;
				
			default:
				status = '1';
			}
			
			// Example: 0x07 and 0x1A with a status byte of 0x45 give "071A3".
			result.append(AdpTools.intToHex(statByyte, 2));
			result.append(AdpTools.intToHex(elementNo, 2));
			result.append(status);
			nextByteNo +=intervall;

			if (intervall<=0){break;}
		}
		res[0] = new String(result);
		return res;
	}
}
