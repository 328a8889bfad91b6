/*
 * Builds a space-separated list of codes from a byte range. Each byte's data string is joined to a
 * 2-bit digit taken from a shared status byte, and the code is kept only when the result is
 * positive.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_119 extends AbstractInterpreter {

	public Interpreter_119(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		int[] byteNr_G = obdData.getByteNr_GArray();

		// Both a start and a stop entry are required here.
		int startByteNo = byteNr_G[0];
		int stopByteNo  = byteNr_G[1];

		int j=0;
		StringBuffer faultCodes = new StringBuffer();
		String byteA = "", byteB = "";
		// byteNo is 0-based, and j counts iterations from 0 so that it picks the 2-bit field.
		for(int byteNo = startByteNo-1; byteNo <= stopByteNo-1; byteNo++) {  
			// For indexes up to 5, field j of the byte at stopByteNo-6 is used; for j=2 the mask
			// is 3*16=48 and the shift is 4, which gives bits 4-5.
			if(byteNo <= 5 ) {
				int byte6 = obdData.getDataByte(stopByteNo-6);
				byteA = Integer.toString(((3*AdpTools.power(4,j)) & byte6)>> (j*2)); 
			}
			else if(byteNo >= 7) { 
				int byte1 = obdData.getDataByte(stopByteNo-1);
				byteA = Integer.toString(((3* AdpTools.power(4,(j-5))) & byte1) >> ((j-5)*2));
			}

			// Indexes 6 and 11 produce no code, but j still advances so that later fields stay
			// aligned.
			if(byteNo != 6 && byteNo != 11) {

				byteB = (obdData.getDataString(byteNo)) + byteA;
				if(AdpTools.strToInt(byteB) > 0) {
					// A separator is added only once the buffer holds more than one character.
					if(faultCodes.length() > 1) faultCodes.append(' ') ;
					faultCodes.append(byteB) ;
				}
			}
			j++;
		}
		res[0] = new String(faultCodes);

		return res;
	}

}
