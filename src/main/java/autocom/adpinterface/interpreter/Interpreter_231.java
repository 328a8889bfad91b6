/*
 * Finds an id byte sequence in the answer and returns the bytes after it as characters, stopping
 * at a linefeed or the end of the answer. getResult does all the work on each call: the search
 * starts at byteNr_G, and faktor_G gives the id as hex text.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter UDS 23 1
 */
public class Interpreter_231 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param carInterface
     */
    public Interpreter_231(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * Converts the gathered hex stuff into string version (assuming ascii!!)
     */
    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[0] = "";
        res[1] = "";

        try {
            int startByte = obdData.getByteNr_G();
            int answerLength = obdData.getDataBytesCount();

            // search for the id
            String id = obdData.getFaktor_G_Str();
            // Two hex digits make one byte, so an id 'F190' spans 2 bytes.
            int nOfBytes = id.length() / 2;

            carInterface.ciDebug("--- T231 Searching For Id: "
                    + id + " ------------------------------------------------------");

            int iPos = -1;
            for (int i = startByte; i + nOfBytes - 1 <= answerLength; i++) {
                String data = obdData.getAnswerAsHex(i + "-" + (i + nOfBytes - 1));

                if (iPos == -1) {
                    if (data.equals(id)) {
                        // After a match the window shrinks to one byte, and iPos skips the rest of
                        // the id: an id found at byte 5 with 2 bytes gives data from byte 7.
                        iPos = i + nOfBytes;
                        nOfBytes = 1;
                        carInterface.ciDebug("--- T231 Id Found Starting Starting To Read Ascii Data At Byte: " + iPos);
                    }
                } else {
                    if (i >= iPos) {
                        int tmpVal = AdpTools.hexToInt(data);

                        // A byte of 10 ends the text; if the id never appears, res[0] stays empty.
                        if (tmpVal == 10) // linefeed
                            break;

                        res[0] += (char) tmpVal;
                    }
                }
            }

        } catch (Exception e) {
            carInterface.ciDebug("*** T231 Exception: " + e.getMessage());
            res[0] = "---";
        }

        return res;
    }

}
