/*
 * Turns 3-byte records into velocity-sensor fault entries. The first byte-G number is the start
 * position and an optional second number is the step. For each complete record, the first two
 * bytes print as hex, followed by two digits looked up from the upper and lower nibbles of the
 * third byte.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 58: Velocity sensor error codes</B><br> */
public class Interpreter_58 extends AbstractInterpreter {

    public Interpreter_58(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
    	String[] res = new String[2];
        res[1] = "";
        int[] byteNr_G  =   obdData.getByteNr_GArray();
        StringBuffer result;
        int startByteNo, interval, statusUpperNibble, statusLowerNibble;
        int[] b;
        String[] bytes;
        result = new StringBuffer();
        int valueCount = obdData.getDataBytesCount();
        
        if (byteNr_G.length > 1) { // Distance between data to read
            startByteNo = byteNr_G[0];
            interval = byteNr_G[1];
        } else if (byteNr_G.length == 1) {
            startByteNo = byteNr_G[0];
            interval = 0;
        } else {
            return new String[2];
        }
        
        // The loop continues only while all three bytes of a record fit. A step of zero or less
        // stops after the first record.
        for (int nextByteNo=startByteNo; (nextByteNo+1)<valueCount; nextByteNo=nextByteNo+interval) {
            bytes = obdData.getDataStrings(nextByteNo-1, 3);

            // All three data strings must be non-empty, otherwise the record is skipped without a
            // separator.
            if (bytes[0].length() > 0 & bytes[1].length() > 0 & bytes[2].length() > 0) {
                b = obdData.getDataBytes(nextByteNo-1, 3);
                
                // Both nibbles lie in the range 0 to 15, so they always index inside the 16-entry
                // tables.
                statusUpperNibble = (b[2] & 0xF0) >> 4;
                statusLowerNibble = b[2] & 0x0F;
                
                // Hardcoded lookup table for nibble values to Velocity sensor values
                int[] lookupUpper = {1,1,2,2,1,1,3,3,1,1,2,2,1,1,3,3};
                int[] lookupLower = {1,2,3,2,1,2,3,2,1,2,3,2,1,2,3,2};
                
                if (result.length() > 0)
                    result.append(' ');

                result.append( AdpTools.intToHex(b[0], 2) );
                result.append( AdpTools.intToHex(b[1], 2) );
                // Example: status byte 0x62 has upper nibble 6, which maps to 3, and lower nibble
                // 2, which also maps to 3, so the entry ends in "33".
                result.append( Integer.toString(lookupUpper[ statusUpperNibble ]) );
                result.append( Integer.toString(lookupLower[ statusLowerNibble ]) );
            }
            if (interval <= 0)
                break;
        }
        res[0] = new String(result);
        
    	return res;
    }
    
}
