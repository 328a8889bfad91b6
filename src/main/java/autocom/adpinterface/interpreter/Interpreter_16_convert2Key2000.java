/*
 * Converts a hex trouble code into a letter-prefixed code. The top two bits of the highest byte
 * pick P, C, B or U and are then cleared. Only getResultString produces output, since getResult
 * always throws.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;


public class Interpreter_16_convert2Key2000 extends AbstractInterpreter {
	/**
	 * Hex string of the whole code, with two digits per byte; it sets both the byte count and the
	 * printed width.
	 */
	String hexVal;
	
	public Interpreter_16_convert2Key2000(String hexVal) {
		super(null, null);
		this.hexVal = hexVal;
	}


	@Override
	public String[] getResult() throws AdpException
	{
		throw new AdpException(0, "This method has yet to be implemented");
	}
	
	public String getResultString()
	{

		char[] lookupTyp = {'P', 'C', 'B', 'U'};
		int nbrOfBytes = hexVal.length() / 2;
		long dtc = AdpTools.hexToLong(hexVal);
		// For "4123", highByte is 0x41, and its top two bits, 1, select 'C'.
		int highByte = (int) (dtc >>> (nbrOfBytes - 1) * 8);
		int typ = highByte >>> 6;
		String mask = "3F";
		for (int i = 0; i < nbrOfBytes - 1; i++)
		{
			mask += "FF";
		}  
		// The mask "3F" followed by one "FF" per further byte clears only the two type bits, so
		// 0x4123 becomes 0x0123 and the output is "C0123".
		dtc &= AdpTools.hexToLong(mask);
		
		return Character.toString(lookupTyp[typ]) + AdpTools.longToHex(dtc, nbrOfBytes * 2);
	}	
	


}
