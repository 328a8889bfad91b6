package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.OBDInterpreter;

/**
 * Interpreter UDS 23 6
 */
public class Interpreter_236 extends AbstractInterpreter {

    /**
     * References the parent OBDInterpreter
     */
    private OBDInterpreter obdInterpreter;

    /**
     * Standard constructor
     *
     * @param obdInterpreter
     * @param obdData
     * @param carInterface
     */
    public Interpreter_236(OBDInterpreter obdInterpreter, OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
        this.obdInterpreter = obdInterpreter;
    }

    /**
     * Strips the DTC bytes from the original answer, using
     * byteNr_G = `position of DTC count`:`bytes to read`,
     * and lets the obdInterpreter interpret the rest of the
     * answer with interpreter tolk_F.
     */
    @Override
    public String[] getResult() throws AdpException {

        String bytesOfInterest[] = this.obdData.getByteNr_G_Str().split(":");
        // byteNr_G has the form "countPosition:bytesToRead", where the count position is 1-based.
        int numberOfDtcsBytePosition = Integer.valueOf(bytesOfInterest[0]).intValue();
        numberOfDtcsBytePosition--;
        String rtdBytesToRead = bytesOfInterest[1];
        int numberOfDtcs = this.obdData.getDataByte(numberOfDtcsBytePosition);
        int numberOfBytesInAnswer = this.obdData.getDataBytesCount();
        // Everything up to the count byte, plus one byte per DTC after it, is dropped. For
        // example, position 3 with count 2 keeps answer entries from index 5 on.
        int numberOfBytesToCutFromAnswer = numberOfDtcsBytePosition + numberOfDtcs;

        String newAnswer = "";
        for (int i = numberOfBytesToCutFromAnswer + 1; i < numberOfBytesInAnswer; i++) {
            newAnswer += this.obdData.getAnswerArr()[i] + " ";
        }

        // The shared obdData is overwritten before the recursive call, so the caller sees the new
        // byteNr_G, tolk_G and answer afterwards.
        this.obdData.setByteNr_G(rtdBytesToRead);
        this.obdData.setTolk_G(this.obdData.getTolk_F_Str());
        this.obdData.setAnswer(newAnswer.trim());
        // The untrimmed string is passed here, while setAnswer got the trimmed one.
        String result[] = this.obdInterpreter.getResult(obdData, newAnswer);

        return result;
    }
}
