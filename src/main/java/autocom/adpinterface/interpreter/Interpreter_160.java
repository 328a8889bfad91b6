/*
 * Decodes the answer bytes picked by ByteNr_G as a signed two's-complement number as wide as the
 * hex string, then scales it by Faktor_G, adds Kalibrering_G and formats it through the car
 * interface with Kalibrering_F decimals.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;



public class Interpreter_160 extends AbstractInterpreter {


	public Interpreter_160(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{
		String[] res = new String[2];
		res[1] = "";

		String valueAsHex = getObdData().getAnswerAsHex(getObdData().getByteNr_G_Str());
		long valueAsLong = AdpTools.hexToLong(valueAsHex);
		long byteCount =  valueAsHex.length() / 2;
		double factor = getObdData().getFaktor_G();
		double offset = getObdData().getKalibrering_G();
		int decimals = getObdData().getKalibrering_F();

		long mask;
		mask = Long.MAX_VALUE;
		// Leaves byteCount*8 low one bits. For two bytes, the 63 ones of Long.MAX_VALUE shifted
		// right by 48 give 0x7FFF, and the shift-and-or below turns that into 0xFFFF.
		mask = mask >> (8 - byteCount) * 8;
		mask = (mask << 1) | 1;

		// If the top bit of the highest byte is set, the value is negative. For example, 0xFFFE
		// gives (~v & 0xFFFF) = 1, plus 1, negated to -2.
		if (((valueAsLong >> ((byteCount - 1) * 8)) & 128L) == 128L)
		{
			valueAsLong = -1L * ((~valueAsLong & mask) + 1L);
		}

		double result = valueAsLong * factor + offset;
		res[0] = getCarInterface().doubleToStrFix(result, 20, decimals);

		return res;
	}


}
