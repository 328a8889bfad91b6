/*
 * Renders each two-byte entry as a letter plus a decimal number, space-separated. It starts at the
 * first byte number and steps by the second. A single byte number reads one entry, an empty list
 * yields "---", and any failure replaces the whole list with "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 186 <br>
 * Beschreibung: NAR-KONVERTIERUNG<br>
 * <br>
 * <br>
 */

public class Interpreter_186 extends AbstractInterpreter{

	public Interpreter_186(OBDData obdData, CarInterface carInterface) {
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
				interval = dataByteCount + 1;
			} else {
				res[0] = "---";
				return res;
			}
			for(int nextByte = startbyte; nextByte < dataByteCount; nextByte += interval){
				int b1 = obdData.getDataByte(nextByte-1);
				int b2 = obdData.getDataByte(nextByte  );
				String pFix = "P";
				// Bit 0x10 of the second byte selects "S" instead of "P"; with bit 0x20 clear, the
				// first byte is raised by 256. Example: 0x05, 0x00 gives "P261", and 0x05, 0x30
				// gives "S5".
				if((b2 & 0x10) == 0x10){
					pFix = "S";
				}
				if((b2 & 0x20) != 0x20){
					b1 += 0x100;
				}
				if(dtc.length() > 0) dtc += " ";
				dtc += pFix + AdpTools.intToStr(b1);
				// A zero stride would never advance, so the loop stops after one entry.
				if(interval == 0) break; 
			}
		} catch (Exception ex) {
			dtc = "---";
		}
		res[0] = dtc;
		return res;
	}

}
