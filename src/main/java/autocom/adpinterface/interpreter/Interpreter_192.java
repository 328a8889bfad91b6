/*
 * Decodes a two-byte date as week and four-digit year in the form "WW/YYYY". Any failure gives
 * "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 192 <br>
 * Beschreibung: Datum MOCA (WW/YYYY) aus: byte_nummer <br>
 * <br>
 * <br>
 */
public class Interpreter_192 extends AbstractInterpreter{

	public Interpreter_192(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		try {
			res[0] = "";
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			String hexA = AdpTools.copy(valAsHex, 0, valAsHex.length()/2);
			String hexB = AdpTools.copy(valAsHex, valAsHex.length()/2, valAsHex.length()/2);
			// The week is the low six bits of the first byte, and the year's last two digits are
			// the low seven bits of the second; both are zero-padded. Example: 0x4C, 0x05 gives
			// week 12, bit 6 set so century 20, and "12/2005".
			String week = AdpTools.intToStr(AdpTools.hexToInt(hexA) & 0x3F);
			while(week.length() < 2) week = "0" + week;
			int iYearA = 19; // 19xx, bei gesetztem Bit 6 (64) 20xx
			iYearA += (AdpTools.hexToInt(hexA) >> 6) & 0x01;
			String yearA = AdpTools.intToStr(iYearA);
			String yearB = AdpTools.intToStr(AdpTools.hexToInt(hexB) & 0x7F);
			while(yearB.length() < 2) yearB = "0" + yearB;
			res[0] = week + "/" + yearA + yearB;
		} catch (Exception ex){
			res[0] = "---";
		}
		return res;
	}

}
