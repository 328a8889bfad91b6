/*
 * Converts one signed-looking byte into a voltage-like number. Values 0-127 and 129-255 use two
 * different linear formulas, 128 gives exactly zero, and the result is formatted through
 * carInterface.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_153 extends AbstractInterpreter 
{
	public Interpreter_153 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		double tmpResult = 0.0;
		int byteNr_G = obdData.getByteNr_G();
		int valInt = obdData.getDataByte(byteNr_G - 1);
		//
		if (valInt <= 127) {
			// 0 gives 2.5 and 127 gives about 4.999995.
			tmpResult = 0.019685 * valInt + 2.500000; 
		} else if (valInt == 128) {
			tmpResult = 0.0; 
		} else if (valInt <= 255) {
			// 129 gives about 0.01969 and 255 gives about 2.5, so the upper half rises from just
			// above zero.
			tmpResult = 0.019685 * valInt - 2.519675; 	
		}
		res[0] = carInterface.doubleToStrFix(tmpResult, 15, 2);
		//
		return res;
	}

}
