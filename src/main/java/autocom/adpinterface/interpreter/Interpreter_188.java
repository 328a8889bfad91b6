/*
 * Reads the selected answer bytes as one number and spells it as nOfBytes+2 characters. Each
 * character comes from five bits, looked up in a 32-entry table of letters and digits. The code is
 * built from the low bits upward, and any failure gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 188 <br>
 * Beschreibung: EGS-DTC-KONVERTIERUNG<br>
 * <br>
 * <br>
 */

public class Interpreter_188 extends AbstractInterpreter{

	public Interpreter_188(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		String iCode = "";
		long val;
		String valAsHex;
		char[] tTable = new char[32];
		int tVal;
		int i5Bits;
		int nOfBytes;
		int nOfChars;		
		try {
			valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			val = AdpTools.hexToLong(valAsHex);
			nOfBytes = valAsHex.length() / 2;
			tVal = 65;
			// Fills entries 0-23 with A to Z, skipping J and Q through the two extra increments.
			// Entries 24-31 get '1' to '8'.
			for(int i = 0; i <= 23; i++){
				tTable[i] = (char)tVal;
				tVal++;
				if((i==8) || (i==14)) tVal=tVal+1;
			}
			tVal = 49;
			for(int i = 24; i < tTable.length; i++){
				tTable[i] = (char)tVal;
				tVal++;
			}
			nOfChars = nOfBytes + 2;
			for(int i = 1; i <= nOfChars; i++){
				// Five bytes give seven characters: three low bits are dropped before the first
				// read and two more after it. Four bytes drop two bits first. Other lengths shift
				// five bits before every read. Characters are prepended, so the highest bits lead
				// the result.
				if((i==1) && (nOfChars == 7)){
					val = val >> 3;
					i5Bits = (int)(val & 0x1F);
					iCode = String.valueOf(tTable[i5Bits]) + iCode;
					val = val >> 2;
				} else if((i==1) && (nOfChars == 6)){
					val = val >> 2;
					i5Bits = (int)(val & 0x1F);
					iCode = String.valueOf(tTable[i5Bits]) + iCode;
				} else {
					val = val >> 5;
					i5Bits = (int)(val & 0x1F);
					iCode = String.valueOf(tTable[i5Bits]) + iCode;
				}
			}
		} catch (Exception ex) {
			iCode = "---";
		}
		res[0] = iCode;
		return res;
	}

}
