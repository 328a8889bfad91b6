/*
 * Decodes a big-endian 16-bit value, optionally masked as in IT=100, and outputs the factor
 * divided by it plus the offset, with no range check.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
IT=101 - frequency: F1/x + offset, 0 when x is 0.
*/
public class Interpreter_101 extends AbstractInterpreter
{
	public Interpreter_101(OBDData obdData, CarInterface carInterface)
	{
		super(obdData, carInterface);
	}

	/* makes frequence*/
	public String[] getResult()
	{

		String res[] = new String[2];
		res[1] = "";

		double faktor;
		double offset;
		int faktor_f;
		int precision;

		faktor = obdData.getFaktor_G();
		offset = obdData.getKalibrering_G();
		faktor_f = AdpTools.strToInt(obdData.getFaktor_F_Str());
		precision = obdData.getKalibrering_F();

		int bytes[] = obdData.getDataBytesG(2);

		// Summera alla datbytes till ett ResultInt
		int data = bytes[0] * 256 + bytes[1];
		if (faktor_f != 0)
		{
			data = data & faktor_f;
		}
		double result;
		// Zero yields 0 without the offset, so no division by zero occurs. Data 500 with factor
		// 1000000 gives 2000 plus the offset.
		if (data != 0)
			result = faktor / data + offset;
		else
			result = 0;

		res[0] = carInterface.doubleToStrFix(result, precision);
		return res;
	}
}
