package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * This class implements the interpreter 224, returns the time as hh:mm:ss.
 */
public class Interpreter_224 extends AbstractInterpreter {
	public Interpreter_224(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";

		String valueAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
		int time = AdpTools.hexToInt(valueAsHex);

		// The lowest byte is hours, the next is minutes, and the third is seconds times four. For
		// answer 280C0A: 40/4=10 s, 12 min, 10 h, giving "10:12:10".
		int s = ((time >> 16) & 0xFF) / 4;
		int m = (time >> 8) & 0xFF;
		int h = time & 0xFF;
		// Values out of range are reset to zero
		if (s > 59)
			s = 0;
		if (m > 59)
			m = 0;
		if (h > 23)
			h = 0;

		res[0] = AdpTools.format2(h) + ':' + AdpTools.format2(m) + ':'
				+ AdpTools.format2(s);

		return res;
	}

}
