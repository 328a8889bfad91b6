/*
 * Computes a value as the second half of the selected answer bytes divided by the first half,
 * times the factor, plus the offset. It then formats the value and passes it through the inherited
 * range check. Any failure gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 184 <br>
 * Beschreibung: float [32 Bit] Rechnung: T=c1/c2*f+z aus: c2,c1,byte_nummer<br>
 * <br>
 * <br>
 */

public class Interpreter_184 extends AbstractInterpreter{

	public Interpreter_184(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		res[0] = "";
		try {
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			double offset = obdData.getKalibrering_G();
			double factor = obdData.getFaktor_G();
			int digits = obdData.getKalibrering_F();
			String hexA = AdpTools.copy(valAsHex, 0, valAsHex.length()/2);
			String hexB = AdpTools.copy(valAsHex, valAsHex.length()/2, valAsHex.length()/2);
			// A zero first half would divide by zero, so the ratio term is dropped and the result
			// is just the offset.
			double tmpRes = 0*factor + offset;
			if(AdpTools.hexToLong(hexA) != 0){
				double tmpA = AdpTools.hexToLong(hexA);
				double tmpB = AdpTools.hexToLong(hexB);
				// Example: hex "0004000C" gives A=4 and B=12, so factor 2 and offset 1 yield
				// 12/4*2+1 = 7.
				tmpRes = tmpB/tmpA*factor + offset;
			}
			res[0] = carInterface.doubleToStrFix(tmpRes, 15, digits);
			res = checkRangeAndGetRes("DEC", res, obdData);
		} catch (Exception ex){
			res[0] = "---";
		}
		return res;
	}

}
