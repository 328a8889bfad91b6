/*
 * Lists every non-zero byte in an inclusive 1-based range taken from the first two ByteNr_G
 * entries, each as its byte number followed by a one-digit flag, separated by spaces. Nothing is
 * read, and element 0 stays empty, when there are fewer than two entries or the stop byte lies
 * past the data.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_61 extends AbstractInterpreter {

    public Interpreter_61(OBDData obdData_, CarInterface carInterface_) {
        super(obdData_, carInterface_);
    }

    public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";

        final int[] byteNr_G = obdData.getByteNr_GArray();
        final StringBuffer result = new StringBuffer();
        if (byteNr_G.length > 1) {
            int startByteNo = byteNr_G[0];
            int stopByteNo = byteNr_G[1];
            if (stopByteNo <= obdData.getDataBytesCount()) {
                int count = stopByteNo - startByteNo + 1;
                int[] bytes = obdData.getDataBytes(startByteNo - 1, count);
                for (int i = 0; i < count; i++) {
                    int byteValue = bytes[i];
                    if (byteValue != 0) {
                        if (result.length() > 0) {
                            result.append(' ');
                        }
                        result.append(Integer.toString(startByteNo + i));
                        // Values of 128 and up give '1'; below 128 an odd value gives '0' and an
                        // even one '1'. Example: byte 5 holding 0x03 yields "50", and holding 0x82
                        // yields "51".
                        if (byteValue < 128) {
                            if ((byteValue & 1) == 1) {
                                result.append('0');
                            } else {
                                result.append('1');
                            }
                        } else {
                            result.append('1');
                        }
                    }
                }
            }
        }
        res[0] = new String(result);
        return res;
    }

}
