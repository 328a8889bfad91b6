/*
 * Reads the hex answer at byte-G positions from the raw answer array as an unsigned number and
 * applies factor G and offset calibration G. The value is formatted with calibration F decimals
 * and then range-checked. Any exception along the way yields "---".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 59: Linear function</B> <br> */
public class Interpreter_59 extends AbstractInterpreter {

    public Interpreter_59(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
        String[] res = new String[2];
        res[1] = "";

        try {
            double factor   =                 obdData.getFaktor_G();
            double offset   =                 obdData.getKalibrering_G();
            int precision   =                 obdData.getKalibrering_F();
            String hexVal   =    AdpTools.getAnswerAsHex(obdData.getAnswerArr(), obdData.getByteNr_G_Str());
            // Example: hex "01F4" = 500, and with factor 0.1 and offset -40 the result is 10.
            double tmpRes   =    AdpTools.hexToLong(hexVal) * factor + offset;
            res[0] = carInterface.doubleToStrFix(tmpRes, 15, precision);
            res = checkRangeAndGetRes("DEC", res, obdData);
        } catch (Exception e) {
            // Parsing or formatting failures replace whatever res[0] held, while res[1] stays
            // empty.
            res[0] = "---";
        }
        return res;
    }
}
