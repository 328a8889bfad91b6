/*
 * Extracts a bit field from a range of data bytes. The bytes are ANDed with the Kalibrering_G hex
 * mask, whole-zero leading mask digits are dropped, and the value is shifted right past the mask's
 * trailing zero bits and printed in decimal, or "---" on any exception.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;



public class Interpreter_168 extends AbstractInterpreter {

	public Interpreter_168(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
	}


	@Override
	public String[] getResult()
	{
		String[] res = new String[2];
		res[1] = "";

		String result = "";
		int tmpVal;

		try
		{
			String hexVal;
			int[] bnrGArr = obdData.getByteNr_GArray();
			hexVal = "";

			// Two or more entries give an inclusive byte range; a single entry reads one byte.
			if ( bnrGArr.length >= 2)
			{
				for (int i = bnrGArr[0]; i <= bnrGArr[1]; i++)
				{
					hexVal += AdpTools.intToHex(obdData.getDataByte(i - 1), 2);
				}
			}
			else
			{
				hexVal = AdpTools.intToHex(obdData.getDataByte( bnrGArr[0] - 1), 2);
			}

			String hexMask = obdData.getKalibrering_G_Str();

			// Pads the mask on the left with '0' until it is as long as the data hex, so both
			// strings line up digit for digit.
			if (hexMask.length() < hexVal.length())
			{
				for (int i = hexMask.length(); i < hexVal.length(); i++)
				 	hexMask = '0' + hexMask;
			}

			int i = 0;
			String tmpHex = new String();

			while (i < hexVal.length())
			{
				tmpHex = hexVal.substring(i, i + 1) + hexVal.substring(i + 1, i + 2);
				tmpVal = AdpTools.strToInt(tmpHex,16);
				tmpHex = hexMask.substring(i, i + 1) + hexMask.substring(i + 1, i + 2);
				int mask = AdpTools.hexToInt(tmpHex);
				tmpVal &= mask;
				result += AdpTools.intToHex(tmpVal, 2);
				i += 2;
			}

			i = hexMask.length();
			int nOfShr = 0;
			// Counts trailing zero bits of the mask nibble by nibble from the right. Setting i to
			// 0 at the first one bit makes the following i-- end the outer loop.
			while (i > 0)
			{
				tmpVal = AdpTools.hexToInt(hexMask.substring(i - 1, i));

				for (int j = 0; j <= 3; j++)
				{
					if ( ((tmpVal >> j) &  1) == 0)
						nOfShr++;
					else
				 	{
				 		i = 0;
				 		break;
				 	}
				}
				i--;
			}

			// Marks and then removes result digits where the mask has leading '0' digits. With
			// bytes 12 34 and mask "0FF0", "0230" becomes "230"; 0x230 is 560, and shifting it by
			// 4 gives "35".
			for (i = 0; i < hexMask.length() && hexMask.charAt(i) == '0'; i++)
			{
				result = result.substring(0, i) + "x" + result.substring(i + 1) ;
				hexMask = hexMask.substring(0, i) +   "x" + hexMask.substring(i + 1);
			}
			result = Tools.replaceAll(result, "x", "");
			result = Long.toString(AdpTools.hexToLong(result) >> nOfShr);
		} catch(Exception e) {
			result = "---";
		}

		res[0] = result;
		return res;
	}


}
