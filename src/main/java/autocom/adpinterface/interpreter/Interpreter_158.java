/*
 * Adds two data fields named by a "x/y" ByteNr_G string, then applies Faktor_G as a factor and
 * Kalibrering_G as an offset. The result is formatted with Kalibrering_F decimals. A missing
 * slash, or a slash in first position, or an empty field leaves "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_158 extends AbstractInterpreter 
{
	public Interpreter_158 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		//
		String res[] = new String[2];
		res[1] = "";
		//
		res[0] = "---";
		String txtByteNr = obdData.getByteNr_G_Str();
		if (txtByteNr.indexOf("/") < 1) {
			return res;
		}
		double faktor = obdData.getFaktor_G();
		double addVal = obdData.getKalibrering_G();
		int exp = obdData.getKalibrering_F();
		int Data1 = -1;
		int Data2 = -1;
		String [] sByteNr = AdpTools.splitString(txtByteNr, '/');
		Data1 = AdpTools.strToInt(sByteNr[0]);
		Data2 = AdpTools.strToInt(sByteNr[1]);
		if ((Data1 >= 0) && (Data2 >= 0)) {
			String rec1, rec2;
			// Both byte numbers are 1-based, so each is read at n-1.
			rec1 = obdData.getDataString(Data1-1);
			rec2 = obdData.getDataString(Data2-1);
			if (rec1.length() != 0 && rec2.length() != 0) {
		        // For example fields that strToInt reads as 12 and 30 give 42, which is then
		        // scaled and offset.
		        double numResult = AdpTools.strToInt(rec1) + AdpTools.strToInt(rec2);
		        numResult = numResult * faktor + addVal;
		        res[0] = carInterface.doubleToStrFix(numResult, 15, exp);  
			}
	    }
		return res;
	}

}
