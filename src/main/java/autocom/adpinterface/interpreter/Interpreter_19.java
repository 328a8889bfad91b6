/*
 * Builds fault codes, one per data byte in the inclusive range set by the two byte numbers. Each
 * code is the byte's text plus a two-bit digit taken from one of two trailing bytes. Codes that
 * read as zero are dropped.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 19 <br>
 * Beschreibung: Text [byte_nummer_G] <br>
 * Hinweise: <br>
 * Die Bytes mit Index 7 und 12 werden ignoriert <br>
 * <br>
 */
 
public class Interpreter_19 extends AbstractInterpreter{

	public Interpreter_19(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		int[] byteNr_G = obdData.getByteNr_GArray();
		int startByteNo = byteNr_G[0];
		int stopByteNo = byteNr_G[1];
		StringBuffer faultCodes = new StringBuffer();
		String byteA,faultCode;
		int i = 0;
		// byteNo is zero-based, while i counts positions from the start including the skipped
		// indices 7 and 12. So the bit pair used depends on startByteNo.
		for(int byteNo = startByteNo-1; byteNo <= stopByteNo-1; byteNo++ ){
			if((byteNo != 7)&&(byteNo != 12)){
				if(byteNo<=6){
					// power(4,i)*3 masks bits 2i and 2i+1; for example, i=1 masks 0x0C, and a byte
					// of 0x0C gives digit 3. Indices up to 6 use the byte at stopByteNo-6; later
					// ones use stopByteNo-1 with i reduced by 5.
					byteA = Integer.toString((AdpTools.power(4,i)*3 & obdData.getDataByte(stopByteNo-6)) >> (i*2));
				} else {
					byteA = Integer.toString((AdpTools.power(4,i-5)*3 & obdData.getDataByte(stopByteNo-1)) >> ((i-5)*2));
				}
				faultCode = obdData.getDataString(byteNo) + byteA;
				if(AdpTools.strToInt(faultCode) > 0){
					if(faultCodes.length() > 0) faultCodes.append(' ');
					faultCodes.append(faultCode);
				}
			}
			i++;
		}
		res[0] = new String(faultCodes);
		return res;
	}

}
