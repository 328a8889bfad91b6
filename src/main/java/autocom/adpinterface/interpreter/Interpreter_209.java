/*
 * Sums points from bit fields of a raw answer, with the field layout chosen by the type number
 * read from the factor string. Types 1 and 2 index lookup tables with two-bit fields, type 3 uses
 * single bits, and any other type yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_209 extends AbstractInterpreter {
    public Interpreter_209(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";
        int[] tbl1 = new int[4];
        tbl1[1] = 20;
        tbl1[2] = 20;
        tbl1[3] = 40;
        int[] tbl2 = new int[4];
        tbl2[1] = 25;
        tbl2[2] = 25;
        tbl2[3] = 50;
        int[] tbl4 = new int[2];
        tbl4[1] = 50;
        String temp = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        int val = AdpTools.hexToInt(temp);
        int tmpRes = 0;
        int tblType = AdpTools.strToInt(obdData.getFaktor_G_Str());
        if (tblType == 1) {
            int mask = 3;
            // Shift binds tighter than &, so these read bits 9-10 and 17-18; for val 0x2020F both
            // fields are 1, giving 20 + 20, and the loop below adds 5 for each set bit among bits
            // 0-3, for 60 in all.
            tmpRes = tbl1[mask & val >> 9];
            tmpRes += tbl1[mask & val >> 17];
            mask = 8;
            do {
                if ((mask & val) != 0) {
                    tmpRes += 5;
                }
                mask >>= 1;
            } while (mask != 0);
            res[0] = Integer.toString(tmpRes);
        } else if (tblType == 2) {
            int mask = 3;
            // Type 2 reads bits 3-4 and 11-12; both fields equal to 3 give 50 + 50 = 100.
            tmpRes = tbl2[mask & val >> 3];
            tmpRes += tbl2[mask & val >> 11];
            res[0] = AdpTools.intToStr(tmpRes);
        } else if (tblType == 3) {
            int mask = 1;
            // Type 3 tests only bits 5 and 13, each worth 50 when set, so the result is 0, 50 or
            // 100.
            tmpRes = tbl4[mask & val >> 5];
            tmpRes += tbl4[mask & val >> 13];
            res[0] = Integer.toString(tmpRes);
        } else {
            res[0] = "---";
        }
        return res;
    }
}
