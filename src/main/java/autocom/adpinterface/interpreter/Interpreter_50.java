/*
 * Builds a space-separated list of fault codes from 3-byte records in the data. The first byte-G
 * number is the 1-based start position and an optional second number is the step between records.
 * Each record prints its first two bytes as hex, followed by a status of 60, 20 or 00 taken from
 * the 0x40 and 0x20 bits of its third byte.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 50: Faultcode jaeger</B> */
public class Interpreter_50 extends AbstractInterpreter {

    public Interpreter_50(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
		String[] res = new String[2];
        res[1] = "";
        int[] byteNr_G  =   obdData.getByteNr_GArray();
        StringBuffer result = new StringBuffer();
        int valueCount = obdData.getDataBytesCount();
        
        int startByteNo, interval;
        if (byteNr_G.length > 1) { // Distance between data to read
            startByteNo = byteNr_G[0];
            interval = byteNr_G[1];
        } else if (byteNr_G.length == 1) {
            startByteNo = byteNr_G[0];
            interval = 0;
        } else {
            // With no byte position configured, both result elements are null rather than an empty
            // res[1].
            return new String[2];
        }
        
        // The loop continues only while all three bytes of a record fit. Example: start 1, step 3,
        // 7 data bytes reads records at 1 and 4, then stops at 7 because 8 is not < 7.
        for (int nextByteNo=startByteNo; (nextByteNo+1)<valueCount; nextByteNo=nextByteNo+interval) {
            int[] bytes = obdData.getDataBytes(nextByteNo-1, 3);
            
            if (result.length() > 0)
                result.append(' ');
            result.append( AdpTools.intToHex(bytes[0], 2) );
            result.append( AdpTools.intToHex(bytes[1], 2) );
            
            // Example: third byte 0x65 has both bits set and gives 60, 0x2A gives 20, and 0x40
            // alone gives 00.
            if ((bytes[2] & 0x60) == 0x60)   // Bit 5 and 6
                result.append("60");
            else if ((bytes[2] & 0x20) == 0x20) // Bit 5
                result.append("20");
            else
                result.append("00");
            
            // A step of zero or less reads only the first record, which also keeps the loop from
            // running forever.
            if (interval <= 0)
                break;
        }
        res[0] = new String(result);
        return res;
    }
    
}
