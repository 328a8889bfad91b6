/*
 * Writes a byte range in reverse order, from the stop byte down to the start byte. The factor
 * string chooses how each byte is written.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_129 extends AbstractInterpreter {

	public Interpreter_129(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() { 
		String res[] = new String[2];
		res[1] = "";

		StringBuffer result=new StringBuffer();

		int[] byteNr_G = obdData.getByteNr_GArray();
		// Both a start and a stop entry are required here.
		int startByteNr = byteNr_G[0];
		int stopByteNr  = byteNr_G[1];
		String faktor_g = obdData.getFaktor_G_Str();

		for(int byteNo=stopByteNr; byteNo >= startByteNr; byteNo--) {
			// "1" appends each byte's raw data string; "0" and every other value append the byte
			// as two-digit hex.
			if(faktor_g.equals("0")) 
				result.append(AdpTools.intToHex(obdData.getDataByte(byteNo-1), 2));
			else if(faktor_g.equals("1")) 
				result.append(obdData.getDataString(byteNo-1));
			else
				result.append(AdpTools.intToHex(obdData.getDataByte(byteNo-1), 2));
		}
		res[0] = new String(result);

		return res;

	}

}
