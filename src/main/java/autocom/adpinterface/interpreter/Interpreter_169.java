/*
 * Sums lookup-table values taken from nibbles of the answer value. Faktor_G selects table 1, which
 * maps one nibble through a table ranging 0 to 100, or table 2/3, which add three nibbles through
 * a table ranging 0 to 33; the result is printed in decimal, or "---" for other types.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_169 extends AbstractInterpreter {

	public Interpreter_169(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{
		String[] res = new String[2];
		res[1] = "";

		int[] addTable1 = new int[16];
		addTable1[1] = 7;
		addTable1[2] = 13;
		addTable1[3] = 20;
		addTable1[4] = 27;
		addTable1[5] = 33;
		addTable1[6] = 40;
		addTable1[7] = 47;
		addTable1[8] = 53;
		addTable1[9] = 60;
		addTable1[10] = 67;
		addTable1[11] = 73;
		addTable1[12] = 80;
		addTable1[13] = 87;
		addTable1[14] = 93;
		addTable1[15] = 100;

		int[] addTable2 = new int[16];
		addTable2[1] = 2;
		addTable2[2] = 4;
		addTable2[3] = 7;
		addTable2[4] = 9;
		addTable2[5] = 11;
		addTable2[6] = 13;
		addTable2[7] = 16;
		addTable2[8] = 18;
		addTable2[9] = 20;
		addTable2[10] = 22;
		addTable2[11] = 24;
		addTable2[12] = 27;
		addTable2[13] = 29;
		addTable2[14] = 31;
		addTable2[15] = 33;

		String hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
		int val = AdpTools.hexToInt(hexVal);

		int tblType = AdpTools.strToInt(obdData.getFaktor_G_Str());

		if (tblType == 1)
		{
			int ant = 0;
			int mask = 0xf0;
			// Type 1 uses bits 4-7 only, so val 0x00A0 maps index 10 to 67.
			int tmpVal = (val & mask) >> 4;
			ant = addTable1[tmpVal];
			res[0] = Integer.toString(ant);
		}

		else
		{
			int addOn = 0;
			int offset = -1;
			if (tblType == 2)
			{
				offset = 0;
				// When all three nibbles are 0xF, 3 x 33 gives 99, and the extra 1 brings the
				// total to exactly 100.
				if ((val & 0xfff) == 0xfff)
					addOn = 1;
			}
			else if (tblType == 3)
			{
				// Type 3 reads the three nibbles one nibble higher, at bits 4-15 instead of 0-11.
				offset = 4;
				if ((val & 0xfff0) == 0xfff0)
					addOn = 1;
			}

			if (offset >= 0)
			{
				int ant = 0;
				int mask = 0x0f;
				int tmpVal;
				for (int i = 0; i <= 2; i++)
				{
					// Adds the table values for the nibbles at offset, offset+4 and offset+8. For
					// type 2 and val 0x321, the nibbles 1, 2 and 3 give 2 + 4 + 7 = 13.
					tmpVal = addTable2[(val >> (i * 4 + offset)) & mask];
					ant = ant + tmpVal;
				}
				ant = ant + addOn;
				res[0] = Integer.toString(ant);
			}
			else
				res[0] = "---";
		}

		return res;
	}


}
