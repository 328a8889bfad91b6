/*
 * Decodes a list of three-byte trouble-code entries. The first two bytes become four hex digits,
 * and the third byte is folded into a status suffix whose width depends on Faktor_G. Entries are
 * joined by spaces, and any exception while decoding turns the whole result into "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_164 extends AbstractInterpreter {


	public Interpreter_164(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{

		String[] res = new String[2];
		res[1] = "";
    	try
	    {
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

		    StringBuffer value = new StringBuffer();

    	    int nextByteNr = startByteNo;

		    // Each entry reads indexes nextByteNr-1 to nextByteNr+1, so the last of the three must
		    // be below the data count.
		    while (nextByteNr  + 1 < valueCount)
		    {
		    	int[] bytes = obdData.getDataBytes(nextByteNr - 1, 3);
		    	if (value.length() > 0)
		    	{
			        value.append(' ');
		    	}

		    	String dtc;
		    	int byte3;
			    byte3 = bytes[2];
			    dtc = AdpTools.intToHex(bytes[0], 2) + AdpTools.intToHex(bytes[1], 2);



			    int status;
				status = 0;

				// Flag 0x10 is set only when both bits 0x40 and 0x20 of the third byte are set.
				if ((byte3 & 0x60) == 0x60)
				 	status |= 0x10;


		    	if (faktorG == 0)
			    {
		    		int tmpByte = (byte3 & 0xf);
		    		// In mode 0, the low nibble is added only when it has exactly one bit set;
		    		// values such as 0x3 or 0xF are dropped.
		    		if ((tmpByte == 0x01) || (tmpByte == 0x02) || (tmpByte == 0x04) || (tmpByte == 0x08))
			    		status |= tmpByte;
			    }

				String temp = AdpTools.intToHex(status, 2);
				// Mode 1 keeps only the high hex digit, which carries the 0x10 flag. For third
				// byte 0x64 after 0x12 0x34, mode 0 gives "123414" and mode 1 gives "12341".
				if (faktorG == 1)
				{
					temp = temp.substring(0, 1);
				}


				dtc += temp;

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
