/*
 * Turns an answer of one or two bytes into a space-separated list of labels, one for each set bit,
 * taking the labels for byte i from row i of a fixed table.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/*
 * This class implements the interpreter 220. Used for getting gear position.
 */
public class Interpreter_220 extends AbstractInterpreter {
	public Interpreter_220(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() {
		String[] res = new String[2];
		res[0] = "";
		res[1] = "DO NOT ENTER UNIT";

		try {
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			int val = AdpTools.hexToInt(valAsHex);
			int nOfBytes = valAsHex.length() / 2;

			carInterface.ciDebug("--- T220 valAsHex: " + valAsHex);

			// Description of the bits
			String[][] tbl = { { "P", "5", "4", "3", "2", "1", "N", "R" },
					{ "", "N1", "N2/NNC", "N3", "N4", "NVL", "6", "L" } };

			// The mask starts on the most significant byte and is shifted right once per byte, so
			// bytes are visited from high to low.
			int mask = (0xFF << (nOfBytes - 1) * 8); // mask for first byte
			carInterface.ciDebug("--- T220 mask: " + AdpTools.intToHex(mask));
			for (int i = 0; i < nOfBytes; i++) {
				int b = (val & mask);
				b = b >> ((nOfBytes - (i + 1)) * 8); // move byte i to the lowest position
				if ((i + 1) < nOfBytes)
					mask = mask >> 8; // mask for the next byte
				carInterface.ciDebug("--- T220 byte(" + (i + 1) + ") "
						+ AdpTools.intToHex(b));

				int bitmask = 1;
				// Bits are tested from lowest to highest; for a single byte 0x41, bits 0 and 6 are
				// set and the result is "P N".
				for (int j = 0; j < 8; j++) {
					if ((b & (bitmask << j)) != 0) {
						String sVal = tbl[i][j];
						// An empty label adds nothing, and the trailing space after the last label
						// is removed by trim.
						if (sVal.length() > 0)
							sVal += " ";
						res[0] += sVal;
					}
				}
			}
			res[0] = res[0].trim();

			return res;
		} catch (Exception e) {
			// An answer of three or more bytes indexes past the two table rows, throws, and yields
			// "---".
			res[0] = "---";
		}
		return res;
	}
}
