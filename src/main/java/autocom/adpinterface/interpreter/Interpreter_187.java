/*
 * Maps a four-byte status word to one localized lock-reason text, chosen by the first matching bit
 * in a fixed priority order. No matching bit gives "---", and any failure gives "***", so the two
 * cases stay distinguishable.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 187 <br>
 * Beschreibung: VERRIEGELUNGSGRUND<br>
 * <br>
 * <br>
 */

public class Interpreter_187 extends AbstractInterpreter{

	public Interpreter_187(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		try {
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			int val = AdpTools.hexToInt(valAsHex);
			// b1 is the most significant byte of val and b4 the least.
			int b4=(val)    &0xFF;
			int b3=(val>>8 )&0xFF;
			int b2=(val>>16)&0xFF;
			int b1=(val>>24)&0xFF;
			// Order matters because several bits can be set at once, and only the first match is
			// shown. Example: val 0x40000004 sets b1 bit 0x40 and b4 bit 0x04, but the b4 test
			// comes earlier, so resource 55957 is returned rather than 24295.
			if((b3 & 0x80)==(0x80)) res[0] = carInterface.getResource(1124);  //"P-TASTER"
			else if((b1 & 0x80)==(0x80)) res[0] = carInterface.getResource(9232);  //"VW-KODE UNVOLLST\u00c4NDIG"
			else if((b4 & 0x04)==(0x04)) res[0] = carInterface.getResource(55957);  //"KORRIGIERTE ZUGRIFFSNUMMER"
			else if((b2 & 0x40)==(0x40)) res[0] = carInterface.getResource(70541);  //"CHIP-KARTE FEHLERHAFT"
			else if((b4 & 0x08)==(0x08)) res[0] = carInterface.getResource(37012);  //"NICHT K\u00d6NTIG ZU ENTRIEGELN"
			else if((b2 & 0x80)==(0x80)) res[0] = carInterface.getResource(41683);  //"LERN \u00dcBUNG ERFORDERLICH"
			else if((b1 & 0x40)==(0x40)) res[0] = carInterface.getResource(24295);  //"VERRIEGELT"
			else if((b1 & 0x20)==(0x20)) res[0] = carInterface.getResource(32515);  //"ENTRIEGELUNG ERLAUBT"
			else if((b2 & 0x20)==(0x20)) res[0] = carInterface.getResource(18612);  //"ENTRIEGELUNG UNBERECHTIGT"
			else if((b4 & 0x10)==(0x10)) res[0] = carInterface.getResource(1151);  //"FEHLER"
			else if((b1 & 0x02)==(0x02)) res[0] = carInterface.getResource(21049);  //"T\u00dcR MIT KINDERSICHERUNG OFFEN"
			else if((b1 & 0x08)==(0x08)) res[0] = carInterface.getResource(45301);  //"T\u00dcR NICHT GESCHLOSSEN"		
			else res[0] = "---";
		} catch(Exception e) { res[0] = "***";}
		return res;
	}

}
