/*
 * Lists three-byte groups, starting at the first byteNr_G entry and stepping by the optional
 * second entry. Each group is written as six hex digits, with the third byte cut to its low four
 * bits.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_42 extends AbstractInterpreter {

    public Interpreter_42(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = {"", ""};
        int byteNr_G[] = obdData.getByteNr_GArray();
        StringBuffer value = new StringBuffer();
        int interval = 0;
        if (byteNr_G.length > 1) {
            interval = byteNr_G[1];
        }
        int nextByteNr = byteNr_G[0];
        int valueCount = obdData.getDataBytesCount();
        while (nextByteNr < valueCount) {
            // nextByteNr is 1-based, so the group starts at 0-based index nextByteNr - 1.
            int bytes[] = obdData.getDataBytes(nextByteNr - 1, 3);
            if (value.length() > 0) {
                value.append(' ');
            }
            value.append(AdpTools.intToHex(bytes[0], 2));
            value.append(AdpTools.intToHex(bytes[1], 2));
            // Example: bytes 0x12, 0x34 and 0xA7 give "123407", the third byte shown as two digits
            // with its high nibble cleared.
            value.append(AdpTools.intToHex(bytes[2] & 15, 2));
            nextByteNr += interval;
            // Without a positive interval, only one group is read.
            if (interval <= 0) {
                break;
            }
        }
        res[0] = new String(value);
        return res;
    }
}
