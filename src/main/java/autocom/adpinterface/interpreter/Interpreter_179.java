/*
 * Collects text from successive two-byte fields by running Interpreter_118 on each one. Fields
 * start at the first byte number and are spaced by the second, and the results are joined with
 * spaces.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;


public class Interpreter_179 extends AbstractInterpreter {
    public Interpreter_179(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    public String[] getResult() {
        String[] res = new String[2];

        res[1] = "";
        res[0] = "";

        try {
            int[] tmpBnrGArr = obdData.getByteNr_GArray();
            int startbyte = tmpBnrGArr[0];
            int interval = tmpBnrGArr[1];
            int count = obdData.getDataBytesCount();

            String[] tmpRes;
            do {
                // The byte-number array is rewritten in place to the current pair before each
                // Interpreter_118 run.
                tmpBnrGArr[0] = startbyte;
                tmpBnrGArr[1] = startbyte + 1;
                // The loop stops once the pair would reach past the data byte count. A step of
                // zero or less allows only one pair.
                if (tmpBnrGArr[1] > count) {
                    break;
                }
                Interpreter_118 stringData =
                        new Interpreter_118(obdData, carInterface, tmpBnrGArr);
                tmpRes = stringData.getResult();
                res[0] += " " + tmpRes[0];
                startbyte += interval;
            } while (interval > 0);
        }

        catch (Exception e) {
            // Any exception discards the text collected so far and gives "---".
            res[0] = "---";
        }
        res[0] = res[0].trim();
        return res;
    }
}
