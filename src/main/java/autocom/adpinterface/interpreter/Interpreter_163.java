/*
 * Computes a total from bit fields of the answer value. Faktor_G selects which fields are read and
 * which lookup table converts each 2-bit field, and the sum is returned as a decimal string, or
 * "---" for an unknown table number.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_163 extends AbstractInterpreter
{


	public Interpreter_163( OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	 public String[] getResult()
	 {
		String[] res = new String[2];
		res[1] = "";
		// Index 0 of both tables stays 0, so a field value of 0 adds nothing.
		int addTable1[] = new int[4];
		addTable1[1] = 20;
		addTable1[2] = 20;
		addTable1[3] = 40;

		int addTable2[] = new int[4];
		addTable2[1] = 25;
		addTable2[2] = 25;
		addTable2[3] = 50;

		String temp = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
		int val = AdpTools.strToInt(temp, 16);

		int tblType = AdpTools.strToInt(obdData.getFaktor_G_Str());

        if (tblType == 1)
		{
			// Table 1 reads the 2-bit fields at bits 8-9 and 16-17. For val 0x010305 the fields
			// are 3 and 1, giving 40 + 20, and the low nibble 5 has two bits set, adding 10 for a
			// total of 70.
			int ant1 = (val >> 8) & 0x3;
			int ant2 = (val >> 16) & 0x3;
			ant1 = addTable1[ant1];
			ant2 = addTable1[ant2];
			int ant = ant1 + ant2;
			int compVal = 0x8;
			// Tests bits 8, 4, 2 and 1, so each set bit of the low nibble adds 5.
			while (true)
			{
				if ((val & compVal) != 0)
				{
					ant += 5;
				}
				compVal = compVal >> 1;
				if ( ! (compVal != 0))
					break;
			}
			res[0] = Integer.toString(ant);
		}
		else if ( tblType == 2)
		{
			// Table 2 reads the fields at bits 4-5 and 12-13 through addTable2.
			int ant1 = (val >> 4) & 0x3;
			int ant2 = (val >> 12) & 0x3;
			ant1 = addTable2[ant1];
			ant2 = addTable2[ant2];
			int ant = ant1 + ant2;
			res[0] = Integer.toString(ant);
		}
		else if ( tblType == 3)
		{
			// Table 3 reads the fields two bits lower than table 2, at bits 2-3 and 10-11.
			int ant1 = (val >> 2) & 0x3;
			int ant2 = (val >> 10) & 0x3;
			ant1 = addTable2[ant1];
			ant2 = addTable2[ant2];
			int ant = ant1 + ant2;
			res[0] = Integer.toString(ant);
		}
		else
		{
			res[0] = "---";
		}

		return res;
	}


}
