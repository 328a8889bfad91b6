/*
 * Reads one byte as a packed year and month and returns one of the two as text, chosen by the
 * factor string.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_133 extends AbstractInterpreter {

	public Interpreter_133(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	public String[] getResult()  {
		String res[] = new String[2];
		res[1] = "";


		int startByteIndex = obdData.getByteNr_G();
		String  faktor = obdData.getFaktor_G_Str();
		int    byte1 = obdData.getDataByte(startByteIndex-1);

		// The low nibble is added to 1990 and the high nibble is the month, so 0x35 gives 1995 and
		// 3.
		int year = 1990 + (byte1 & 15);
		int month  = (byte1 >> 4);
		// "1" selects the year; any other factor selects the month, which is clamped to at most
		// 12, while 0 is left as is.
		if(faktor.equals("1")) res[0] = Integer.toString(year);
		else {
			if(month > 12) month = 12;
			res[0] = Integer.toString(month);
		}

		return res;
	}

}
