/*
 * Builds a space-separated list of fault codes from 2-byte records. The first byte-G number is the
 * 1-based start position and an optional second number is the step. Each record prints its first
 * byte as hex, then its second byte with the top three bits cleared.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * <B>Vexel kod typ 51: Faultcode jaeger</B><br>
 * */
public class Interpreter_51 extends AbstractInterpreter {

    public Interpreter_51(OBDData obdData, CarInterface carInterface) {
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
            return new String[2];
        }
        
        // The loop stops once the record's second byte would lie past the data. Example: start 1,
        // step 2, 5 bytes reads records at 1 and 3 only.
        for (int nextByteNo=startByteNo; (nextByteNo)<valueCount; nextByteNo=nextByteNo+interval) {
            int[] bytes = obdData.getDataBytes(nextByteNo-1, 2);
            
            // The separator goes in only after the first entry has been written.
            if (result.length() > 1)
                result.append(' ');

            result.append( AdpTools.intToHex(bytes[0], 2) );
            // Example: 0xE3 & 0x1F = 0x03, so the second byte prints as 03.
            result.append( AdpTools.intToHex(bytes[1] & 0x1F, 2) ); // Upper three bits are masked off

            // A step of zero or less reads only the first record and ends the loop.
            if (interval <= 0)
                break;
        }
        res[0] = new String(result);
        return res;
    }
    
}
