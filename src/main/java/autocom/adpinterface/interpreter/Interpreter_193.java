/*
 * Formats the low 32 bits of the selected answer as four space-separated number groups. Any
 * failure gives "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Typnummer: 193 <br>
 * Beschreibung: NEC 850DR8F KURZ MIT SN. [ b6_NR ] <br>
 * <br>
 * <br>
 */
public class Interpreter_193 extends AbstractInterpreter{

	public Interpreter_193(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}

	@Override
	public String[] getResult() { 
		String[] res = new String[2];
		res[1] = "";
		try {
			String valAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
			long tmpVal = AdpTools.hexToLong(valAsHex);
			// b6 is the lowest byte and b1 the fourth-lowest.
			int b6=(int)(tmpVal  &0x00000000000000FF);
			int b3=(int)((tmpVal &0x000000000000FF00) >> 8);
			int b2=(int)((tmpVal &0x0000000000FF0000) >> 16);
			int b1=(int)((tmpVal &0x00000000FF000000) >> 24);
			String tmpRes = "884"; 
			// Bit 7 of the lowest byte picks the leading group.
			if((b6 & 0x80) == 0x80) tmpRes = "446";
			res[0] = tmpRes + " ";
			// Group two is a 10-bit value from b2's low two bits and b1. Group three is ((b3 &
			// 0x0F) << 6) | (b2 >> 2), and group four is b3's high nibble. Example: 0x12072180
			// gives "446 786 065 2".
			tmpRes = AdpTools.intToStr(((b2 & 0x03)*0x100) + b1);
			while(tmpRes.length() < 3) tmpRes = "0" + tmpRes;
			res[0] += tmpRes + " ";
			tmpRes = AdpTools.intToStr(   ((b2 >> 2) & 0x03) + ((b2 >> 4)&0x0F)*4 + (b3&0x0F)*64  );
			while(tmpRes.length() < 3) tmpRes = "0" + tmpRes;
			res[0] += tmpRes + " ";
			tmpRes = AdpTools.intToStr((b3 >> 4)&0x0F);
			res[0] += tmpRes;
		} catch (Exception ex){
			res[0] = "---";
		}
		return res;
	}

}
