/*
 * Lists three-byte hex groups from the data bytes. It starts at the first byte number and repeats
 * every interval bytes while a full group fits. A factor string starting with 'H' masks each
 * group. Too few bytes either throw or return the configured missing-data value.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 189 <br>
 * Beschreibung: Text [Byte_Nummer][faktor_G] <br>
 * <br>
 * <br>
 */
public class Interpreter_189 extends AbstractInterpreter{

	public Interpreter_189(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() throws AdpException{ 
		String[] res = new String[2];
		res[1] = "";
		StringBuffer result = new StringBuffer();
		int valueCount = obdData.getDataBytesCount();
		int byteA;
		int byteB;
		int byteC;
		int[] byteNr_G = obdData.getByteNr_GArray();
		String faktorG = obdData.getFaktor_G_Str();
		String tmpRes;
		// A group reads the bytes at indices n-1, n and n+1, so n+2 must not exceed the data
		// count.
		if(byteNr_G[0] + 2 > valueCount){
			if(AdpTools.throwMissingDataException()){
				throwMissingDataException(byteNr_G[0] + 2, valueCount);
			}else{
				res[0] = AdpTools.getMissingDataValue();
				return res;
			}
		}
		int interval = 0;
		int nextByteNo;
		if(byteNr_G.length > 1) interval = byteNr_G[1];
		nextByteNo = byteNr_G[0];
		while(nextByteNo + 1 < valueCount){
			byteA = obdData.getDataByte(nextByteNo-1);
			byteB = obdData.getDataByte(nextByteNo  );
			byteC = obdData.getDataByte(nextByteNo+1);
			tmpRes = AdpTools.intToHex(byteA, 2) + AdpTools.intToHex(byteB, 2) + AdpTools.intToHex(byteC, 2);
			// Example: bytes 0x12 0x34 0x56 with factor "H00FFFF" give mask 0x00FFFF and group
			// "003456".
			if(faktorG.toUpperCase().charAt(0) == 'H'){
				int mask = AdpTools.hexToInt(faktorG.substring(1));
				int maskedTmpRes = AdpTools.hexToInt(tmpRes);
				maskedTmpRes &= mask;
				tmpRes = AdpTools.intToHex(maskedTmpRes, 6);
			}
			if(result.length() > 0) result.append(' ');
			result.append(tmpRes);
			nextByteNo += interval;
			// A missing or non-positive interval stops after the first group, even though
			// nextByteNo was already advanced.
			if(interval <= 0) break;
		}
		res[0] = new String(result);
		return res;
	}

}
