/*
 * Converts up to 8 answer bytes into a scaled number. The hex string is turned into a long,
 * masked, multiplied by Faktor_G, offset by Kalibrering_G and formatted with Kalibrering_F
 * decimals. Longer data and any exception leave "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_155 extends AbstractInterpreter 
{
	public Interpreter_155 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		res[0] = "---";
		String hexStr = "";
		try { 
			hexStr = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			double faktor_G = obdData.getFaktor_G();
			double kalibrering_G = obdData.getKalibrering_G();
			// -1 has every bit set, so a Faktor_F string of "0" keeps all bits.
			long mask = -1l;
			if (!obdData.getFaktor_F_Str().equals("0")) {
				mask = AdpTools.strToLong(obdData.getFaktor_F_Str());
			}
			int exp = obdData.getKalibrering_F();
			int dataBytes = hexStr.length() / 2;
		    if (dataBytes <= 8) { // fits in 64 bit
		    	long dataLong = AdpTools.hexToLong(hexStr) & mask;
		        // For example hex "01F4" (500) with factor 0.1 and offset -40 gives 10.0.
		        res[0] = carInterface.doubleToStrFix(dataLong * faktor_G + kalibrering_G, 20, exp);
		    }  
	    } catch (Exception e) {
	    	res[0] = "---";
	    }
		return res;
	}
}
