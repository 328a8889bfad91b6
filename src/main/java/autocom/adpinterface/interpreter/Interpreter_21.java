/*
 * Lists the set bits of a 1-based byte range of the answer as space-separated codes, each made of
 * the byte number followed by the bit number; an empty string means that no bit in the range was
 * set.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_21 extends AbstractInterpreter {
    public Interpreter_21(OBDData obdData, CarInterface carInterface)
    {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() throws AdpException {
        int startByteNo, stopByteNo, bitNo, byteNo;
        String res[] = new String[2];
        res[1] = "";
        int[] byteNr_G = obdData.getByteNr_GArray();
        startByteNo = byteNr_G[0];
        stopByteNo = byteNr_G[1];
        int dataCount = obdData.getDataBytesCount();
        // When the range runs past the received bytes, the configured missing-data value is
        // returned instead, unless AdpTools is set to raise the error.
        if (stopByteNo > dataCount) {
            if (!AdpTools.throwMissingDataException()) {
                res[0] = AdpTools.getMissingDataValue();
                return res;
            }
            throwMissingDataException(stopByteNo, dataCount);
        }
        StringBuffer faultCodes = new StringBuffer();
        for (byteNo = startByteNo; byteNo <= stopByteNo; byteNo++) {
            // byteNo is 1-based while getDataByte takes a 0-based index; the inner loop expects an
            // eight-character binary string.
            String byteA = AdpTools.intToBinStr(obdData.getDataByte(byteNo - 1));
            bitNo = 1;
            // Scanning from the last character, bit 1 is the rightmost character: if byte 2 has
            // its last and first characters set, the output is "21 28".
            for (int j = 8; j >= 1; j--) {
                if (byteA.charAt(j - 1) == '1') {

                    if (faultCodes.length() > 0) {
                        faultCodes.append(' ');
                    }
                    faultCodes.append(Integer.toString(byteNo));
                    faultCodes.append(Integer.toString(bitNo));
                }
                bitNo++;
            }
        }
        res[0] = new String(faultCodes);
        return res;
    }
}
