/*
 * Splits the answer into consecutive groups of interval bytes from the start byte and returns each
 * group as characters, with the groups separated by spaces.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter 27
 *
 * Supports an undefined number of values: start, interval
 */
public class Interpreter_27 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param carInterface
     */
    public Interpreter_27(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * Returns the ascii values of each interval, separated by spaces
     */
    @Override
    public String[] getResult() {

        String res[] = new String[2];
        res[1] = "";

        // 02 06 06 06 06 06 06 06 06

        int[] byteNr_G = obdData.getByteNr_GArray();

        int start = byteNr_G[0];

        // Without a second byteNr_G entry, interval stays 0: the first pass appends nothing and
        // the loop ends, so the result is empty.
        int interval = 0;
        if (byteNr_G.length > 1) {
            interval = byteNr_G[1];
        }

        int valueCount = obdData.getDataBytesCount();

        StringBuffer result = new StringBuffer();

        do {
            int stop = start + interval - 1;

            // A partial group at the end is dropped; start 1, interval 3 and 7 bytes give groups
            // 1-3 and 4-6 only.
            if (stop > valueCount) {
                break;
            }

            StringBuffer tmpResult = new StringBuffer();

            int code;

            for (int i = start; i <= stop; i++) {
                // Full byte values become chars, with no masking to 7 bits.
                code = obdData.getDataByte(i - 1);

                // Zero bytes are left out, so padded groups come out shorter.
                if (code != 0) { // filter empty values
                    tmpResult.append((char) code);
                }
            }

            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(tmpResult);
            start += interval;
        } while (interval > 0);

        res[0] = new String(result);

        return res;
    }
}
