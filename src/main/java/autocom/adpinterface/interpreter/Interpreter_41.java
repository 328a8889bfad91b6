/*
 * Lists three-byte groups, starting at the first byteNr_G entry and stepping by the optional
 * second entry. Each group is written as two hex bytes followed by one of two things: the number
 * of the single set bit in the third byte's low nibble, or the whole third byte in hex.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_41 extends AbstractInterpreter {

    public Interpreter_41(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};
        int byteNr_G[] = obdData.getByteNr_GArray();
        StringBuffer value = new StringBuffer();
        int valueCount = obdData.getDataBytesCount();
        int interval = 0;
        if (byteNr_G.length > 1) {
            interval = byteNr_G[1];
        }
        int startByteNr = byteNr_G[0];
        int nextByteNr = startByteNr;

        int bitNr = 0;
        // The group's second and third bytes, at 0-based indexes nextByteNr and nextByteNr + 1,
        // must lie inside the data.
        while (nextByteNr + 1 < valueCount) {
            int bytes[] = obdData.getDataBytes(nextByteNr - 1, 3);
            int count = 0;
            int t = 0;
            // Only the low four bits are tested. The loop walks the binary string from its last
            // character, so t numbers the bits from 1 and bitNr keeps the position of the set one.
            // Eight characters are read, so the binary string must have at least eight.
            String binNr = AdpTools.intToBinStr(bytes[2] & 15);
            for (int i = 8; i >= 1; i--) {
                t++;
                if (binNr.charAt(i - 1) == '1') {
                    count++;
                    bitNr = t;
                }
            }
            if (value.length() > 0) {
                value.append(' ');
            }
            value.append(AdpTools.intToHex(bytes[0], 2));
            value.append(AdpTools.intToHex(bytes[1], 2));
            // Example: a third byte of 0x24 has low nibble 0100 with one bit set at position 3, so
            // the group ends in "3". A third byte of 0x25 has two bits set, so the group ends in
            // "25".
            if (count == 1) {
                value.append(Integer.toString(bitNr));
            } else {
                value.append(AdpTools.intToHex(bytes[2], 2));
            }
            nextByteNr += interval;
            // A missing or non-positive interval stops after the first group.
            if (interval <= 0) {
                break;
            }
        }
        res[0] = new String(value);
        return res;
    }
}
