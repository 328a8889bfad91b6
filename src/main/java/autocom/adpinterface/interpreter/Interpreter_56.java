/*
 * Computes upper nibble of data byte G times factor G plus calibration G, trimmed to a string,
 * with no range check.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 56: Formel med offset</B><br>
 * Uses the upper nibble of the data byte */
public class Interpreter_56 extends AbstractInterpreter {

    public Interpreter_56(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
        String[] res = new String[2];
        res[0] = "---";
        res[1] = "";
        double faktor = obdData.getFaktor_G();
        double offset = obdData.getKalibrering_G();
        int[] bytes = obdData.getDataBytesG(1);
        // Example: byte 0xB7 >> 4 = 11, and with factor 2 and offset -5 the result is 17.
        double result = (bytes[0] >> 4) * faktor + offset;
        res[0] = carInterface.doubleToStrTrim(result);
        return res;
    }   
}
