/*
 * Splits the selected answer's hex text into halves and joins them around the invert string.
 * Example: "ABCD" with "-" gives "AB-CD". Any failure gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 194 <br>
 * Beschreibung: Zahl nst NPS, invertiert <br>
 * <br>
 * <br>
 */
public class Interpreter_194 extends AbstractInterpreter{

	public Interpreter_194(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		try {
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			String hexA = AdpTools.copy(valAsHex, 0, valAsHex.length()/2);
			String hexB = AdpTools.copy(valAsHex, valAsHex.length()/2, valAsHex.length()/2);
			res[0] = hexA + obdData.getInvertStr() + hexB;
		} catch (Exception ex){
			res[0] = "---";
		}
		return res;
	}
	
}
