/*
 * Reads a count byte and then up to that many values spaced by a fixed step, returning them as one
 * space-separated string. byteNr_G supplies the start and step, faktor_G chooses raw or scaled
 * values, and the text then goes through checkRangeAndGetRes.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/**
 * Interpreter UDS 23 2
 */
public class Interpreter_232 extends AbstractInterpreter {

    /**
     * Default constructor
     *
     * @param obdData
     * @param carInterface
     */
    public Interpreter_232(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * Reads a counted list of values, starting at byteNr_G[0] with step byteNr_G[1]
     */
    @Override
    public String[] getResult() throws AdpException {

        String res[] = new String[2];
        res[1] = "";

        StringBuffer result = new StringBuffer();

        int[] byteNr_G = obdData.getByteNr_GArray();

        int startByteNo = byteNr_G[0];

        int valueCount = obdData.getDataBytesCount();

        // A start past the answer either throws or returns the configured missing-data value, as
        // AdpTools decides.
        if (startByteNo > valueCount) {
            if (AdpTools.throwMissingDataException()) {
                throwMissingDataException(startByteNo, valueCount);
            } else {
                res[0] = AdpTools.getMissingDataValue();
                return res;
            }
        }

        int interval = byteNr_G[1];

        int b = startByteNo - 1;

        // The count is read at index startByteNo - 1 and the values at startByteNo, startByteNo +
        // interval and so on; start 3, step 2 and count 3 read indices 3, 5 and 7.
        int dtcCnt = obdData.getDataByte(b);
        carInterface.ciDebug("--- interpreter_232 => dtcCnt: " + dtcCnt + " At Byte: " + b);

        int pos = startByteNo;
        // Reading also stops once pos passes the byte count, so a count larger than the data
        // yields fewer values.
        for (int i = 0; i < dtcCnt && pos <= valueCount; i++) {
            int value = obdData.getDataByte(pos);

            if (result.length() > 0) {
                result.append(' ');
            }
            if (obdData.getFaktor_G() == 0) {
                result.append(value);
            } else {
                result.append(getScaledValue(value));
            }

            // A step of 0 reads just one value.
            if (interval == 0) {
                break;
            }
            pos += interval;
        }

        res[0] = new String(result);

        res = checkRangeAndGetRes("DEC", res, obdData);

        return res;
    }
}
