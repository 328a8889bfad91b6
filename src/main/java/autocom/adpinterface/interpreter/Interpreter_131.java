/*
 * Takes the answer bytes named by the byte-number string as hex and reads them as a sign-magnitude
 * integer of that many bytes. It then scales and formats the value and applies the DEC range
 * check.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_131 extends AbstractInterpreter {

	public Interpreter_131(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult() {
		String res[] = new String[2];
		res[1] = "";

		String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

		long i64Val;
		long mask = 0xFFFFFFFFFFFFFFFFL;
		double res_db;


		double factor = obdData.getFaktor_G();
		double offset = obdData.getKalibrering_G();
		int nOfDec =  obdData.getKalibrering_F();

		i64Val = AdpTools.hexToLong(hexVal);
		// Two hex characters make one byte, so "8005" gives a byteCnt of 2.
		int byteCnt = hexVal.length()/2;

		// The mask is narrowed to byteCnt bytes, giving 0xFFFF for 2 bytes; with 8 bytes, all 64
		// bits are kept.
		if(byteCnt < 8) {
			mask = mask >>> (8-byteCnt)*8;
		}
		// sign-magnitude: top bit set means negative, remaining bits are the magnitude
		if(((i64Val >> (byteCnt-1)*8) & 0x80L) == 0x80) {    
			// mask >>> 1 removes the sign bit, so "8005" becomes -5.
			i64Val = -1L * (i64Val & (mask >>> 1));
		}
		res_db =  (i64Val  * factor)+ offset;
		res[0] = carInterface.doubleToStrFix(res_db, nOfDec);

		res = checkRangeAndGetRes("DEC", res, obdData);

		return res;
	}

}
