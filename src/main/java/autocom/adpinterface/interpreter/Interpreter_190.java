/*
 * Computes the first half of the selected answer bytes minus the second, times the factor, plus
 * the offset. It then formats the value and applies the inherited range check. Any failure gives
 * "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 190 <br>
 * Beschreibung: T=(c1-c2)*f+z <br>
 * <br>
 * <br>
 */
public class Interpreter_190 extends AbstractInterpreter{

	public Interpreter_190(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		try {
			res[0] = "";
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			double offset = obdData.getKalibrering_G();
			double factor = obdData.getFaktor_G();
			int digits = obdData.getKalibrering_F();
			String hexA = AdpTools.copy(valAsHex, 0, valAsHex.length()/2);
			String hexB = AdpTools.copy(valAsHex, valAsHex.length()/2, valAsHex.length()/2);
			// Example: "0A03" gives 10-3 = 7, so factor 0.5 and offset 0 yield 3.5. A larger
			// second half gives a negative result.
			double tmpRes = (AdpTools.hexToLong(hexA) - AdpTools.hexToLong(hexB))*factor + offset;
			res[0] = carInterface.doubleToStrFix(tmpRes, 15, digits);
			res = checkRangeAndGetRes("DEC", res, obdData);
		} catch (Exception ex){
			res[0] = "---";
		}
		return res;
	}

}
