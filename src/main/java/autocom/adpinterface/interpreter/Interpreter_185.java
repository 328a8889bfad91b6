/*
 * Turns the data bytes into a space-separated list of six-hex-digit fault codes. It starts at the
 * first byte number and steps by the second. A single byte number yields one code, and an empty
 * list yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 185 <br>
 * Beschreibung: DTC-KONVERTIERUNG<br>
 * <br>
 * <br>
 */

public class Interpreter_185 extends AbstractInterpreter{

	public Interpreter_185(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		String dtc = "";
		try {
			int[] bnrGArr = obdData.getByteNr_GArray();
			int dataByteCount = obdData.getDataBytesCount();
			int startbyte, interval;
			if(bnrGArr.length > 1){
				startbyte = bnrGArr[0];
				interval = bnrGArr[1];
			} else if(bnrGArr.length == 1){
				startbyte = bnrGArr[0];
				// Stepping past the data count makes the loop run only once.
				interval = dataByteCount + 1;
			} else {
				res[0] = "---";
				return res;
			}
			for(int nextByte = startbyte; nextByte < dataByteCount; ){
				int b1 = obdData.getDataByte(nextByte-1);
				int b2 = obdData.getDataByte(nextByte  );
				if(dtc.length() > 0) dtc += " ";
				dtc += AdpTools.intToHex(b1, 2) + AdpTools.intToHex(b2, 2);
				int b3 = 0;
				int extraIncrement = 0;
				// A set top bit in the second byte means the code has a third byte, which the
				// stride also skips; otherwise "00" pads the code. Example: 0x12, 0x85, 0x01 gives
				// "128501".
				if((b2 & 0x80) == 0x80){
					b3=obdData.getDataByte(nextByte + 1);
					extraIncrement = 1;
				}
				dtc += AdpTools.intToHex(b3,2);
				if(interval == 0) break;
				nextByte += interval + extraIncrement;
			}
		} catch (Exception ex) {
			// A read past the end throws away every code collected so far.
			dtc = "---";
		}
		res[0] = dtc;
		return res;
	}

}
