/*
 * Decodes three-byte trouble-code entries into space-separated tokens. The status bits of the
 * third byte either replace the token with "999" or append one status digit to the four-digit hex
 * code. Any exception turns the whole result into "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_166 extends AbstractInterpreter {
    
	public Interpreter_166(OBDData obdData, CarInterface carInterface) {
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
			value = new StringBuffer();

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

		    // Needs three bytes per entry starting at index nextByteNr-1, so nextByteNr+1 must be
		    // below the data count.
		    while( nextByteNr + 1 < valueCount)
        	{
			    int[] bytes = obdData.getDataBytes(nextByteNr - 1, 3);
				if (value.length() > 0)
				    value.append(' ');

				String dtc;
				int byte3;
				dtc = AdpTools.intToHex(bytes[0], 2) + AdpTools.intToHex(bytes[1], 2);
				byte3 = bytes[2];
				// When neither bit 0x40 nor bit 0x20 is set, the whole token becomes "999" and the
				// code bytes are not shown.
				if ((byte3 & 0x60) == 0)
                {
				    dtc = "999";
                }
                else
                {
				  int status;
				  status = 0;

				  // Digit 1 means bit 0x40 is set; digit 0 means only bit 0x20 is set. For 0x12
				  // 0x34 0x20 the token is "12340", and for 0x12 0x34 0x40 it is "12341".
				  if ((byte3 & 0x40) == 0x40)
				 	  status |= 1;
				  dtc += AdpTools.intToHex(status, 1);
                }
				value.append(dtc);

    		    // A step of zero or less ends the loop after the first entry.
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
