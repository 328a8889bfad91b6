/*
 * Lists every cleared bit in the bytes at start, start+length, start+2*length and so on. Each
 * entry is the byte number, bit number, ':' and block index. Reading stops at the first failure,
 * such as running past the data.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 196 <br>
 * Beschreibung: FCP-KONVERTIERUNG [byte_nummer_G] <br>
 * Hinweise: <br>
 * dataStruct=1,2,3,4,&1,2,3,4,&... <br>
 * <br>
 */
public class Interpreter_196 extends AbstractInterpreter{

	public Interpreter_196(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		int[] bnrGArr = obdData.getByteNr_GArray(); 
		int start  = bnrGArr[0]; 
		int length = bnrGArr[1];
		StringBuffer faultCodes = new StringBuffer();
		String binStr;
		int j;
		int bitNo;
		int bytePos = start;
		int id = 0;
		do{
			try{
				bitNo = 1;
				binStr = AdpTools.hexToBin(obdData.getAnswerAsHex(bytePos)); // a0=0, a1=1 ...
				// bitNo 1 is the last character of the binary text. Byte and bit numbers are
				// joined without a separator. Example: byte 3 reading 0xFE in block 0 yields
				// "31:0".
				for(j = 8; j >= 1; j--){
					   if(binStr.charAt(j-1) == '0'){
						if(faultCodes.length() > 0) faultCodes.append(' ');
						faultCodes.append(Integer.toString(bytePos));
						faultCodes.append(Integer.toString(bitNo));
						faultCodes.append(":");
						faultCodes.append(Integer.toString(id));
					   }
					   bitNo++;
				}
			} catch(Exception ex){ break;}
			// A zero length ends the loop after one byte; otherwise only an exception ends it.
			bytePos += length;
			id++;
		} while(length != 0);
		res[0] = new String(faultCodes);
		return res;
	}

}
