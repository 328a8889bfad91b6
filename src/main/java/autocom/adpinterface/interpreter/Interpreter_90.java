/*
 * Reports set bits from pairs of bytes whose 1-based numbers come from the underscore-separated
 * ByteNr_G string. In each pair the second byte selects which bits are reported, and the first
 * supplies a 1 or 0 for each. Entries are joined by spaces, and element 1 of the result is empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_90 extends AbstractInterpreter {

    public Interpreter_90(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";

        final StringBuffer result = new StringBuffer();
        final Integer[] byteNr_G = AdpTools.splitStringAsIntegers(obdData.getByteNr_G_Str(), '_');

        int byte1;
        int byte2;
        int bitValue;
        final int count = byteNr_G.length;
        int bitNr;
        int i = 0;
        // Entries are consumed two at a time, so an odd trailing number is ignored.
        while (i + 1 < count) {
            byte1 = obdData.getDataByte(byteNr_G[i].intValue() - 1);
            byte2 = obdData.getDataByte(byteNr_G[i + 1].intValue() - 1);

            for (bitNr = 7; bitNr >= 0; bitNr--) {
                bitValue = AdpTools.power(2, bitNr);
                if ((byte2 & bitValue) == bitValue) {
                    if (result.length() > 0) {
                        result.append(' ');
                    }
                    // Each entry is the second byte's number, then the bit number 1..8, then the
                    // first byte's bit. Example: pair 10_11 with byte 11 = 0x05 and byte 10 = 0x04
                    // gives "1131 1110", with higher bits first.
                    result.append(Integer.toString(byteNr_G[i + 1].intValue()));
                    result.append(Integer.toString(bitNr + 1));
                    if ((byte1 & bitValue) == bitValue) {
                        result.append('1');
                    } else {
                        result.append('0');
                    }
                }
            }
            i += 2;
        }
        res[0] = new String(result);
        return res;
    }

}
