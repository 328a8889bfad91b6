/*
 * Decodes three-byte trouble-code entries into four hex digits of code plus a status of one or two
 * hex digits chosen by Faktor_G. Entries are joined by spaces, and any exception yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_165 extends AbstractInterpreter
{

	public Interpreter_165(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{
		String[] res = new String[2];
		res[1] = "";

        try
	    {
        	StringBuffer value = new StringBuffer();
        	int faktorG = AdpTools.strToInt(obdData.getFaktor_G_Str());
        	int[] byteNrG = obdData.getByteNr_GArray();

			int valueCount = obdData.getDataBytesCount();

	        int startByteNo;
			int intervall;

		    if (byteNrG.length > 1)
	        {
				startByteNo = byteNrG[0];
				intervall = byteNrG[1];
			}
			else if (byteNrG.length == 1)
			{
				startByteNo = byteNrG[0];
				intervall = 0;
			}
		    else
		    {
		    	res[0] = "---";
		    	return res;
		    }

	        int nextByteNr = startByteNo;

			while( nextByteNr + 1 < valueCount) {
				// Counts the hex digits of status to print: one per status part that Faktor_G
				// enables.
				int noNibble = 0;
				int[] bytes = obdData.getDataBytes(nextByteNr - 1, 3);
				if (value.length() > 0)
				    value.append(' ');

				String dtc;
				int byte3;
				byte3 = bytes[2];
	      		dtc = AdpTools.intToHex(bytes[0], 2) + AdpTools.intToHex(bytes[1], 2);


				int status;
				status = 0;

				// Every mode except 2 includes the flag digit, where 0x10 means bit 0x40 of the
				// third byte is set.
				if (faktorG != 2)
				{
					noNibble += 1;
					if ((byte3 & 0x40) == 0x40)
						status |= 0x10;
				}

				if ((faktorG == 0)  || (faktorG == 2))
				{
					noNibble += 1;
					int tmpByte = (byte3 & 0xf);
					int compVal = 0x8;
					// Compares the low nibble with 8, 4, 2 and 1, so it is copied only when
					// exactly one of its bits is set.
					while (true)
					{
						if (tmpByte == compVal)
							status |= tmpByte;
						compVal = compVal >> 1;
						if (!(compVal != 0))
							break;
					}
				}

				if (faktorG == 1)
				{
					// Mode 1 prints only the flag, so 0x10 is shifted down to a single digit 1.
					status = status >> 4;
				}

				// For bytes 0x01 0x23 0x42, mode 0 gives "012312", mode 1 gives "01231" and mode 2
				// gives "01232".
				dtc += AdpTools.intToHex(status, noNibble);

				value.append(dtc);

				nextByteNr += intervall;
				if ( intervall <= 0)
					break;
			}

			res[0] = new String(value);
	    } catch(Exception e) {
	    	res[0] = "---";
	    }

		return res;
	}


}
