/*
 * Reads a masked data value and looks it up in a table from ReadTValues that is named by the
 * Faktor_G string. An exact key match returns that row's value. A value between two keys is
 * interpolated linearly, unless the row's value starts with 'T', which names a resource string
 * instead. res[1] receives the hint resource from the row's third column. Out-of-range data uses
 * the row keyed "-1" if the table has one, and any exception yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_154 extends AbstractInterpreter 
{
	public Interpreter_154 (OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);					
	}        
	
	public String [] getResult ()
	{
		String res[] = new String[2];
		res[1] = "";
		//
		String resStr = "";
		String Functie_G = obdData.getFaktor_G_Str();
		// A zero mask from the Kalibrering_G string leaves the data unmasked, and Kalibrering_F
		// gives the decimals passed to doubleToStrFix.
		int bitMask = AdpTools.strToInt(obdData.getKalibrering_G_Str());
		int exp = obdData.getKalibrering_F();
		String TValue = "xxx";
		int limitLow, limitHigh;
		boolean goodRange = false;
		double tmpRes = 0.0; 
		try { 
			String txtByteNr = obdData.getByteNr_G_Str();
			String dataStr = obdData.getAnswerAsHex(txtByteNr);
			// change dataStr to int:
	        int dataInt = AdpTools.strToInt(dataStr, 16);  
			
			if (bitMask != 0) {
				dataInt = dataInt & bitMask;
			}
			
			ReadTValues readTValues = new ReadTValues(Functie_G, carInterface);
			String [] [] tValArray = readTValues.getTValues();
			int tValIndex = readTValues.findNearest(Integer.toString(dataInt));
			
		     // Only two cases are accepted: the found row's key equals dataInt, or the key is
		     // above dataInt while the previous row's key is below it. Every other position leaves
		     // goodRange false.
		     if (tValIndex < 0) {
		        	goodRange = false;
		        } else {
		            limitHigh = AdpTools.strToInt(tValArray[tValIndex][0].trim());
		            TValue = tValArray[tValIndex][1].trim();
		            if (dataInt == limitHigh) {
		            	goodRange = true;
		            	if (TValue.charAt(0) != 'T') {
		            		tmpRes = AdpTools.strToExt(tValArray[tValIndex][1].trim());
		            	}
		            } else if ((dataInt < limitHigh) && (tValIndex > 0)) {
		            	limitLow = AdpTools.strToInt(tValArray[tValIndex-1][0].trim());
		            	if (dataInt > limitLow) {
		            		goodRange = true;
		            		if (TValue.charAt(0) != 'T') {
		            			// linear interpolation between the neighbouring table rows
		            			double res1 = AdpTools.strToExt(tValArray[tValIndex][1].trim());
		            			double res2 = AdpTools.strToExt(tValArray[tValIndex-1][1].trim());
		            			// For example rows (10, 1.0) and (20, 3.0) with dataInt 15 give c
		            			// = 0.2 and tmpRes = 1.0 + 0.2*5 = 2.0.
		            			double c = (res1-res2)/(limitHigh-limitLow);
		            			tmpRes = res2 + c * (dataInt - limitLow); 
		            		}
		            	}
		            }
		        }

		        if (goodRange) {
		            if (TValue.charAt(0) == 'T') {
		                // A value such as "T42" resolves to getResource(42).
		                String sRow = TValue.substring(1);
		                resStr = carInterface.getResource(AdpTools.strToInt(sRow));
		            } else {
		                resStr = carInterface.doubleToStrFix(tmpRes, 15, exp);
		            }
		            res[0] = resStr;
		            res[1] = carInterface.getResource(AdpTools.strToInt(tValArray[tValIndex][2]));
		        } else {
		        	// fall back to the default row
		            tValIndex = readTValues.locate("-1");
		            if (tValIndex == -1) {
		            	resStr ="---";
		            	res[0] = resStr;
		            } else {
		            	TValue = tValArray[tValIndex][1].trim();
		            	if (TValue.charAt(0) == 'T') {
		            		String sRow = TValue.substring(1);
		            		resStr = carInterface.getResource(AdpTools.strToInt(sRow));
		            	} else {
		            		// In the fallback row a numeric value is parsed with strToInt, so any
		            		// fractional part is not used.
		            		resStr = carInterface.doubleToStrFix(AdpTools.strToInt(TValue), 15, exp);
		            	}
		            	res[0] = resStr;
			            res[1] = carInterface.getResource(AdpTools.strToInt(tValArray[tValIndex][2]));
		            }
		        }
		} catch (Exception e) {
			resStr = "---";
			res[0] = resStr;
		}
		return res;
	}
}
