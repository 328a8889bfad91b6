/*
 * Decodes a repeated three-byte record layout from the OBD data into a space-separated string.
 * Each record writes its first two bytes with AdpTools.intToHex at width 2, then maps each nibble
 * of the third byte through a small table to a digit. The first ByteNr_G entry is the 1-based
 * start byte and the second is the step between records. With one entry only one record is read,
 * and with none the method returns two nulls. getResult puts the text in element 0 and an empty
 * string in element 1.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_60 extends AbstractInterpreter {

    public Interpreter_60(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        int valueCount;
        int startByteNo;
        int interval;
        String[] bytes;
        int[] dataBytes;
        int statusUpperNibble;
        int statusLowerNibble;


        String[] res = new String[2];
        res[1] = "";

        final int[] byteNr_G = obdData.getByteNr_GArray();
        final StringBuffer result = new StringBuffer();
        valueCount = obdData.getDataBytesCount();
        if (byteNr_G.length > 1) {
            startByteNo = byteNr_G[0];
            interval = byteNr_G[1];
        } else {
            if (byteNr_G.length == 1) {
                startByteNo = byteNr_G[0];
                // step past the end so that only one entry is read
                interval = valueCount + 1;
            } else {
                return new String[2];
            }
        }

        // The bound keeps the record's third byte, at 0-based index nextByteNo + 1, inside the
        // data.
        for (int nextByteNo = startByteNo; nextByteNo + 1 < valueCount; nextByteNo += interval) {
            bytes = obdData.getDataStrings(nextByteNo - 1, 3);
            // Records with any empty data string are skipped and add nothing to the output.
            if ((bytes[0].length() > 0) & (bytes[1].length() > 0) & (bytes[2].length() > 0)) {
                dataBytes = obdData.getDataBytes(nextByteNo - 1, 3);

                // Example: status 0x6A has upper nibble 6, which maps to 3, and lower nibble 10,
                // which maps to 1, so the record ends in "31".
                statusUpperNibble = (dataBytes[2] & 0xF0) >> 4;
                statusLowerNibble = (dataBytes[2] & 0x0F);
                final int[] lookupUpper =
                        {1, 1, 2, 2, 1, 1, 3, 3, 1, 1, 2, 2, 1, 1, 3, 3};
                final int[] lookupLower =
                        {1, 2, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

                if (result.length() > 0) {
                    result.append(' ');
                }
                result.append(AdpTools.intToHex(dataBytes[0], 2));
                result.append(AdpTools.intToHex(dataBytes[1], 2));
                result.append(Integer.toString(lookupUpper[statusUpperNibble]));
                result.append(Integer.toString(lookupLower[statusLowerNibble]));
            }
            // A zero or negative step would never advance, so it ends the loop after one record.
            if (interval <= 0) {
                break;
            }
        }
        res[0] = new String(result);
        return res;
    }

}
