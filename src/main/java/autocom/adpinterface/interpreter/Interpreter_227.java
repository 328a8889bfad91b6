/*
 * Splits the answer, after an optional hex mask, into two equal-length halves and converts each to
 * decimal text with its own offset and factor. The offset and factor strings carry the values for
 * both halves separated by a colon. The Faktor_F value sets the minimum width of each printed
 * half.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * Data contain two halves, each with its own offset and factor. The results
 * are zero padded and joined by the min string.
 */
public class Interpreter_227 extends AbstractInterpreter {

	public Interpreter_227(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[1] = "";
		try {
			String strOffset = obdData.getKalibrering_G_Str();
			String strFactor = obdData.getFaktor_G_Str();
			double offsetA = 0.0;
			double offsetB = 0.0;
			double factorA = 1.0;
			double factorB = 1.0;
			// Only a string with a colon after its first character is split; a single value leaves
			// the defaults 0 and 1 in place.
			if (strOffset.indexOf(":") > 0) {
				String[] offsets = AdpTools.splitString(strOffset, ":");
				offsetA = AdpTools.strToDouble(offsets[0]);
				offsetB = AdpTools.strToDouble(offsets[1]);
			}
			if (strFactor.indexOf(":") > 0) {
				String[] factors = AdpTools.splitString(strFactor, ":");
				factorA = AdpTools.strToDouble(factors[0]);
				factorB = AdpTools.strToDouble(factors[1]);
			}
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			// A mask of "0" is skipped; otherwise the masked value is rewritten at its original
			// width so the halves below still split at the same place.
			if (!(obdData.getKalibrering_F_Str().equalsIgnoreCase("0"))) {
				long mask = AdpTools.hexToLong(obdData.getKalibrering_F_Str());
				long tmpVal = AdpTools.hexToLong(valAsHex) & mask;
				int nbrOfBytes = valAsHex.length() / 2;
				valAsHex = AdpTools.longToHex(tmpVal, nbrOfBytes * 2);
			}

			String hexA = AdpTools.copy(valAsHex, 0, valAsHex.length() / 2);
			String hexB = AdpTools.copy(valAsHex, valAsHex.length() / 2,
					valAsHex.length() / 2);

			long lValA = AdpTools.hexToLong(hexA);
			long lValB = AdpTools.hexToLong(hexB);

			// The scaled values are truncated toward zero by the long cast.
			lValA = (long) ((lValA + offsetA) * factorA);
			lValB = (long) ((lValB + offsetB) * factorB);

			// From here on, hexA and hexB hold decimal text, not hex.
			hexA = AdpTools.longToStr(lValA);
			hexB = AdpTools.longToStr(lValB);
				
			// Both halves are left-padded with zeros to Faktor_F characters; with Faktor_F 2,
			// offsets 0 and factors 1, halves "01" and "0C" become "01" and "12".
			while ((hexA.length() < obdData.getFaktor_F())
					|| (hexB.length() < obdData.getFaktor_F())) {
				if (hexA.length() < obdData.getFaktor_F())
					hexA = "0" + hexA;
				if (hexB.length() < obdData.getFaktor_F())
					hexB = "0" + hexB;
			}

			res[0] = hexA + obdData.getMinStr() + hexB;
		} catch (Exception e) {
			carInterface.ciDebug("*** T227 Exception: " + e.getMessage());
			res[0] = "---";
		}
		return res;
	}

}
