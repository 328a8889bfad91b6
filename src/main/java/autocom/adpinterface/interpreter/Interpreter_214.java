/*
 * Decodes an answer into two three-digit numbers separated by a space. The first half of the hex
 * string is mapped through stepped thresholds, and the second half by summing 2 or 3 per count
 * step. A half that is out of range prints "---" for its part, and any exception replaces the
 * whole result with "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_214 extends AbstractInterpreter {
    public Interpreter_214(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String res[] = new String[2];
        res[1] = "";
        String injCode = "";
        try {
            int i;
            injCode = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
            // For an odd-length string the second half gets the extra character.
            String iCodeHBytes = injCode.substring(0, injCode.length() / 2);
            String iCodeLBytes = injCode.substring(injCode.length() / 2);
            int hBytes = AdpTools.hexToInt(iCodeHBytes);
            int iRes = 0;
            // Below 2570 the value is bucketed in steps of about 257, giving a single digit from 0
            // to 9.
            if (hBytes < 2570) {
                if (hBytes < 256) {
                    iRes = 0;
                } else if (hBytes < 513) {
                    iRes = 1;
                } else if (hBytes < 770) {
                    iRes = 2;
                } else if (hBytes < 1027) {
                    iRes = 3;
                } else if (hBytes < 1284) {
                    iRes = 4;
                } else if (hBytes < 1541) {
                    iRes = 5;
                } else if (hBytes < 1798) {
                    iRes = 6;
                } else if (hBytes < 2055) {
                    iRes = 7;
                } else if (hBytes < 2312) {
                    iRes = 8;
                } else {
                    iRes = 9;
                }
            } else if (hBytes <= 25699) {
                // From 2570 on, each full 257 adds 10 and the remainder adds one for each
                // cumulative table entry it reaches; 2600 leaves 30, reaches only the first 26 and
                // gives 101, while 25699 gives 999.
                iRes = 100;
                int tmpVal = 2570;
                while (tmpVal + 257 <= hBytes) {
                    iRes += 10;
                    tmpVal += 257;
                }
                int[] vals = {26, 26, 26, 25, 26, 26, 25, 26, 26};
                if (tmpVal < hBytes) {
                    for (i = 0; i < vals.length; i++) {
                        tmpVal += vals[i];
                        if (tmpVal <= hBytes) {
                            iRes++;
                        }
                    }
                }
            } else {
                // Only this branch leaves injCode as "---"; the low part is still appended, so the
                // result looks like "--- 011".
                injCode = "---";
            }

            if (hBytes <= 25699) {
                injCode = AdpTools.intToStr(iRes);
            }
            if (injCode.length() > 3) {
                injCode = injCode.substring(0, 3);
            }

            int[] incrTripple = {5, 13, 21, 30, 38, 47, 55, 63, 72, 80, 88, 97, 105, 113, 122, 130, 139, 147, 155, 164,
                    172, 180, 189, 197, 206, 214, 222, 231, 239, 247, 256, 264, 273, 281, 289, 298, 306, 314,
                    323, 331, 339, 348, 356, 365, 373, 381, 390, 398, 406, 415, 423, 432, 440, 448, 457, 465};
            iRes = 0;
            int lBytes = AdpTools.hexToInt(iCodeLBytes);
            int valToAdd = 0;
            String sTmp = "---";
            if (lBytes <= 471) {
                // Each step adds 2, or 3 when the step number is listed in incrTripple; lBytes 5
                // gives 2*4 + 3 = 11, printed as "011", and 471 gives 998.
                for (i = 1; i <= lBytes; i++) {
                    valToAdd = 2;
                    for (int j = 0; j < incrTripple.length; j++) {
                        if (i == incrTripple[j]) {
                            valToAdd = 3;
                            break;
                        }
                    }
                    iRes += valToAdd;
                }

                sTmp = AdpTools.intToStr(iRes);
                while (sTmp.length() < 3) {
                    sTmp = "0" + sTmp;
                }
            }

            injCode = injCode + " " + sTmp.substring(0, 3);
        } catch (Exception e) {
            injCode = "---";
        }
        res[0] = injCode;
        return res;
    }
}
