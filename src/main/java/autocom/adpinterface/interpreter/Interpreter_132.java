/*
 * Reads a signed two's-complement value from the answer bytes with the order of the byte-number
 * range swapped. The value is scaled, formatted and range-checked, and "---" is returned if any
 * step throws.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_132 extends AbstractInterpreter {

	public Interpreter_132(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult()  {
		String res[] = new String[2];
		res[1] = "";



		double factor = obdData.getFaktor_G();
		double offset = obdData.getKalibrering_G();
		int nOfDec =  obdData.getKalibrering_F();
		// Preset so that the placeholder is returned if no later step succeeds.
		res[0] = "---";

		try {
			String[] bnrGArr = AdpTools.extractVal(obdData.getByteNr_G_Str(), "-");
			// "a-b" is reversed to "b-a" before the answer bytes are fetched.
			String bnrG = bnrGArr[1] + "-" +bnrGArr[0];
			String hexVal = AdpTools.getAnswerAsHex(obdData.getAnswerArr(), bnrG);

			long i64Val = AdpTools.hexTo2Compl(hexVal);
			double tmpRes = i64Val * factor + offset;
			res[0] = carInterface.doubleToStrFix(tmpRes, 20, nOfDec);




			res = checkRangeAndGetRes("DEC", res, obdData);
		}
		catch(Exception e) {
			res[0] = "---";
		} 

		return res;
	}

}
