package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter UDS 23 4. Reads the answer bytes as hex, reduces one
 * of them to its high or low nibble and then combines the bytes to
 * one string again.
 */
public class Interpreter_234 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param ci
     */
    public Interpreter_234(OBDData obdData, CarInterface ci) {
        super(obdData, ci);
    }

    /**
     * Returns the hex bytes with the selected byte reduced to one nibble
     */
    @Override
    public String[] getResult() {

        String result[] = new String[2];

        result[1] = "";

        String[] answer = AdpTools.getAnswerAsHexArray(this.obdData.getAnswerArr(),
                this.obdData.getByteNr_G_Str());
        String nibbleInfo = this.obdData.getFaktor_G_Str();
        // faktor_G has the form "position:type", where position is 1-based within the selected
        // bytes, e.g. "2:..." edits answer[1].
        int nibbleBytePosition = Integer.valueOf(nibbleInfo.split(":")[0]).intValue();
        nibbleBytePosition--;
        String nibbleType = nibbleInfo.split(":")[1];
        // A position outside the selected bytes throws, since nothing here catches it.
        answer[nibbleBytePosition] = this.getHighOrLowNibbleOfSingleByte(answer[nibbleBytePosition], nibbleType);

        String resultString = "";
        // Bytes are joined without separators.
        for (String singleByte : answer) {
            resultString += singleByte;
        }

        result[0] = resultString;

        return result;
    }
}
