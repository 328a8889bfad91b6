package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter 26
 *
 * Reads consecutive bytes as 7 bit ascii characters
 */
public class Interpreter_26 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param carInterface
     */
    public Interpreter_26(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * Returns the characters of the bytes start to stop
     */
    @Override
    public String[] getResult() {

        String res[] = new String[2];
        res[1] = "";

        // 07 62 74 72 6F 6C 00 00 00

        int[] byteNr_G = getObdData().getByteNr_GArray();

        int start = byteNr_G[0];
        // start and stop are 1-based and inclusive.
        int stop = byteNr_G[1];   // TODO: check for valid array => stop

        StringBuffer tempResult = new StringBuffer();

        int code;

        for (int i = start; i <= stop; i++) {
            // The high bit is dropped, so only 7-bit ASCII remains.
            code = getObdData().getDataByte(i - 1) & 0x7F;

            // Zero bytes are skipped, so padding such as trailing 00 disappears instead of
            // becoming NUL characters.
            if (code != 0) { // filter empty values
                tempResult.append((char) code);
            }
        }

        // Reversal applies to the filtered characters.
        if (getObdData().getKalibrering_G_Str().equals("1")) { // Reverse
            res[0] = new String(tempResult.reverse());
        } else {
            res[0] = new String(tempResult);
        }

        return res;
    }
}
