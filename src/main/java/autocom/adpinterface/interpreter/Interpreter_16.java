/*
 * Splits the answer into DTC-sized chunks, starting at ByteNr_G[0] and advancing by ByteNr_G[1].
 * Each chunk is handed to Interpreter_16_convert2Key2000, and the converted strings are joined
 * with spaces. The Faktor_G string "mode[:size]" chooses how the chunk bytes are read and how many
 * are read per DTC, with a default of 2. If the start byte is past the data, AdpTools decides
 * between an exception and a placeholder value.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_16 extends AbstractInterpreter {
	public Interpreter_16 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult () throws AdpException
	{
		String res[] = new String[2];
		res[1] = "";
		//
		StringBuffer result = new StringBuffer();
		int fromByte;
		int step;
		int byteNr_GArr[] = obdData.getByteNr_GArray();
		String[] keyFlag = obdData.getFaktor_G_Str().split(":");
		int dataLen = obdData.getDataBytesCount();
		// The first DTC needs index fromByte within dataLen, so this check compares fromByte+1
		// against dataLen.
		if (byteNr_GArr[0]+1 > dataLen) {
			if (AdpTools.throwMissingDataException()) {
				throwMissingDataException(byteNr_GArr[0]+1, dataLen);
			} else {
				res[0] = AdpTools.getMissingDataValue();
				return res;
			}
		}
		fromByte = byteNr_GArr[0];
		int byteNo = fromByte;

		step = 0;
		if (byteNr_GArr.length > 1) {
			step = byteNr_GArr[1];
		}
		
		int dtcSize = 2;
		if (keyFlag.length > 1) {
			dtcSize = AdpTools.strToInt(keyFlag[1]);
		}
		while (byteNo < dataLen) 
		{
			String code = "";
			// "H" reads getDataString at byteNo-1+i, and every other mode reads getAnswerAsHex at
			// byteNo+i. For example fromByte 3 with size 2 in "H" mode joins the data strings at 2
			// and 3.
			if (keyFlag[0].equalsIgnoreCase("H")) {
				for (int i = 0; i < dtcSize; i++) {
					code = code + obdData.getDataString(byteNo-1 + i);
				}
			} else {
				for (int i = 0; i < dtcSize; i++) {
					code = code + obdData.getAnswerAsHex(byteNo + i);
				}
			}
			if (result.length() > 0) {
				result.append(' ');
			}
			Interpreter_16_convert2Key2000 interpreter = new Interpreter_16_convert2Key2000(code);
			result.append(interpreter.getResultString());
			byteNo = byteNo + step;
			// With no step, or a step of zero or less, a single DTC is decoded.
			if (step <= 0) {
				break;
			}
		}
		res[0] = new String(result);
		return res;
	}
	
}
