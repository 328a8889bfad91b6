/*
 * Reads the selected answer bytes as a year offset added to 1985. Example: 0x14 gives 2005, and
 * zero gives 1985. Any failure gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 195 <br>
 * Beschreibung: Jahr VIN + byte_nummer <br>
 * <br>
 * <br>
 */

public class Interpreter_195 extends AbstractInterpreter{

	public Interpreter_195(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		try {
			int baseYear = 1985;
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			int tmpVal = AdpTools.hexToInt(valAsHex);
			res[0] = AdpTools.intToStr(baseYear+tmpVal);
		} catch (Exception ex){
			res[0] = "---";
		}
		return res;
	}
}
