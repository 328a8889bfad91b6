/*
 * Collects the data strings at odd 1-based positions, joined by spaces. Two byte-G numbers give an
 * inclusive start and stop range, and a single number gives just that position. Even positions are
 * skipped in both cases.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 53: Faultcode jaeger</B><br> */
public class Interpreter_53 extends AbstractInterpreter {

    public Interpreter_53(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";
        int[] byteNr_G  =   obdData.getByteNr_GArray();
        StringBuffer result;
        int startByteNo, stopByteNo;
        result = new StringBuffer();
        
        if (byteNr_G.length > 1) {
            startByteNo = byteNr_G[0];
            stopByteNo = byteNr_G[1];
            
            // If the stop position lies past the data, nothing is read and the result is empty.
            if (stopByteNo <= obdData.getDataBytesCount()) {
                // Example: range 1 to 6 adds the strings at positions 1, 3 and 5, since 2, 4 and 6
                // are even.
                for (int nextByteNo=startByteNo; nextByteNo<=stopByteNo; nextByteNo++) {
                    if (nextByteNo % 2 == 1) { // Only check every odd byte
                        if (result.length() > 0)
                            result.append(' ');
                        result.append(obdData.getDataString(nextByteNo-1));
                    }
                }                
            }
        } else if (byteNr_G[0] % 2 == 1) {
            result.append(obdData.getDataString(byteNr_G[0]-1));
        }
        
        res[0] = new String(result);
        return res;
    }
    
}
