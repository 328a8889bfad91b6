/*
 * Reads a masked data value and maps it to a text entry in a table from ReadTValues that is named
 * by the Faktor_G string, without interpolation. An exact key match returns that row's text. A
 * value between two keys returns the lower row's text. Any hint resource comes from the found
 * row's third column. A value outside the table, or any exception, yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_159 extends AbstractInterpreter 
{
	public Interpreter_159 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//		
		String functie_G = obdData.getFaktor_G_Str();
		String resStr = "";
		try {
			int bitMask = AdpTools.strToInt(obdData.getKalibrering_G_Str());
			String txtByteNr = obdData.getByteNr_G_Str();
			String dataStr = obdData.getAnswerAsHex(txtByteNr);
			if (bitMask != 0) {
				StringBuffer dataStrBuf = new StringBuffer("");
				// The mask is applied to the parsed value, and the result is turned back to hex so
				// that the parsing below works the same either way.
				dataStrBuf.append(Integer.toHexString(AdpTools.hexToInt(dataStr) & bitMask));
				dataStr = dataStrBuf.toString();
			}
		    // change dataStr to int:
	        int dataInt = AdpTools.hexToInt(dataStr);
	        //        	
        	boolean goodRange = false;
	        ReadTValues readTValues = new ReadTValues(functie_G, carInterface);
	        String [] [] tValArray = readTValues.getTValues();
		    // find table row		        
	        int tValIndex = readTValues.findNearest(Integer.toString(dataInt));

	        res[0] = "---";
	        if (tValIndex < 0) {
	        	return res;
	        }
	        int limitLow, limitHigh;
	        limitHigh = AdpTools.strToInt(tValArray[tValIndex][0].trim());
	        if (dataInt == limitHigh) {
	        	goodRange = true;
	        	resStr = tValArray[tValIndex][1].trim();
	        } else if ((dataInt < limitHigh) && (tValIndex > 0)) {
	        	limitLow = AdpTools.strToInt(tValArray[tValIndex-1][0].trim());
	        	if (dataInt > limitLow) {
	        		goodRange = true;
	        		resStr = tValArray[tValIndex-1][1].trim();
	        	}
	        }
	            
            if (goodRange) {
	            res[0] = resStr;
	            int hint = 0; 
	            // The hint always comes from the found row, even when res[0] came from the row
	            // before it. A null entry or "0" means no hint.
	            if (tValArray[tValIndex][2] != null && (!"0".equals(tValArray[tValIndex][2]))) {
	            	hint = AdpTools.strToInt(tValArray[tValIndex][2]);
	            	res[1] = carInterface.getResource(hint); 
	            } 
            } else {
                res[0] = "---";
            }
	    } catch (Exception e) {
	    	res[0] = "---";
	    }
		return res;
	}

}
