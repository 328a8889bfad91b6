/*
 * Turns the answer bytes into text at construction time. Each hex byte, optionally ANDed with the
 * matching byte of the Faktor_G mask string, becomes one character, and the text is wrapped in a
 * prefix and suffix parsed from a min string. The first constructor takes that string from the
 * data, and the second takes it from the caller.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.Tools;


public class Interpreter_167 extends AbstractInterpreter {
    	
	/**
	 * Filled once by setRes; getResult hands back this same array on every call.
	 */
	private String[] res = new String[2];

	public Interpreter_167(OBDData obdData, CarInterface carInterface) {
		super(obdData, carInterface);
		setRes(obdData.getMinStr());
	}
	
	public Interpreter_167(OBDData obdData, CarInterface carInterface, String min) {
		super(obdData, carInterface);
		setRes(min);
	}


	private void setRes(String min)
	{
		String hexVal;
		String tmpHex;
		int tmpVal;
		int mask;
		
		res[1] = "";
		res[0] = "";

		hexVal = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());

		String prefix = "";
		String suffix = "";

		boolean startsWithPrefix;
		// A min value that parses as an integer carries no prefix or suffix, so the parse failure
		// is what selects the marker handling below.
		String prefixSuffix = min;

		try
		{
			Integer.parseInt(prefixSuffix);
		}
		catch (Exception e)
		{
			// Any 'P' or 'S' character anywhere in min chooses the branch, and whichever comes
			// first decides which piece is the prefix.
			if (prefixSuffix.indexOf("P") > -1)
			{
				if (prefixSuffix.indexOf("S") > -1)
				{
					startsWithPrefix = prefixSuffix.indexOf("P") < prefixSuffix.indexOf("S");
					// Removing both openers turns "P[ab]S[cd]" into "ab]cd]" before it is split at
					// ']'.
					prefixSuffix = Tools.replaceAll(prefixSuffix, "P[", "");
					prefixSuffix = Tools.replaceAll(prefixSuffix, "S[", "");

					String[] split = Tools.getStringArray(prefixSuffix, "]");
					prefix = startsWithPrefix?split[0]:split[1];
					suffix = startsWithPrefix?split[1]:split[0];
				}

				else
				{
					prefixSuffix = Tools.replaceAll(prefixSuffix, "P[", "");
					prefixSuffix = Tools.replaceAll(prefixSuffix, "]", "");
					prefix = prefixSuffix;
				}
			}
			else if (prefixSuffix.indexOf("S") > -1)
			{
				prefixSuffix = Tools.replaceAll(prefixSuffix, "S[", "");
				prefixSuffix = Tools.replaceAll(prefixSuffix, "]", "");
				suffix = prefixSuffix;
			}
		}

		String maskStr = obdData.getFaktor_G_Str();
		tmpHex = new String();
		int i = 0;
		// Runs at least once, so hexVal needs two or more hex digits. The mask string, unless it
		// is "0", is read at the same offsets and must be at least as long.
		while (true)
		{
			tmpHex = hexVal.substring(i,i + 1) + hexVal.substring(i + 1, i + 2);
			tmpVal = AdpTools.strToInt(tmpHex, 16);

			if (! maskStr.equals("0"))
			{
				tmpHex =  maskStr.substring(i, i + 1) + maskStr.substring(i + 1, i + 2);
				mask =  AdpTools.strToInt(tmpHex, 16);
				tmpVal &= mask;
			}

			// Each masked byte value becomes one char; for example, 0xC1 with mask byte 7F becomes
			// 0x41, 'A'.
			res[0] +=  (char)  tmpVal;

			i += 2;
			if (! (i < hexVal.length()))
				break;
		}
		res[0] = prefix + res[0] + suffix;
	}
	
	@Override
	public String[] getResult()
	{
		return res;
	}	
		
}
