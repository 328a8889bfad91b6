/*
 * Turns one data byte into a value string by a split formula: bytes above 127 give (255 - byte) *
 * factor G + 0.5, other bytes give byte * factor G + 1; res[1] stays empty.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

/** <B>Vexel kod typ 45: Formel 512 linear</B>
 * 	<br>Signed */
public class Interpreter_45 extends AbstractInterpreter {

    public Interpreter_45(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

	@Override
	public String[] getResult() {
    	String[] res = new String[2];
        res[1] = "";
        double faktor = obdData.getFaktor_G();
        int[] bytes = obdData.getDataBytesG(1);
        // Example with factor 2: byte 200 gives 55 * 2 + 0.5 = 110.5, and byte 10 gives 10 * 2 + 1
        // = 21.
        if (bytes[0] > 127)
            res[0] = carInterface.doubleToStrTrim(((255 - bytes[0]) * faktor) + 0.5);
        else
            res[0] = carInterface.doubleToStrTrim((bytes[0] * faktor) + 1);
        return res;
    }
    
}
