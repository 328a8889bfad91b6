/*
 * Returns "0" when the top bit of the byte just above the lowest answer byte is set. Otherwise the
 * answer is evaluated again as interpreter 160 through a new OBDInterpreter.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.OBDInterpreter;

public class Interpreter_180 extends AbstractInterpreter {

    /**
     * Only the OBDInterpreter constructor sets this field. With the other constructor it stays
     * null, and the interpreter 160 branch throws when it uses it.
     */
    private OBDInterpreter parent;

    public Interpreter_180(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);

    }

    public Interpreter_180(OBDInterpreter parent) {
        super(parent.getObdData(), parent.getCarInterface());
        this.parent = parent;
    }

    public String[] getResult() throws AdpException {
        String[] res = new String[2];
        res[1] = "";

        int b1 = 0;

        String hexVal = getObdData().getAnswerAsHex(
                getObdData().getByteNr_G_Str());

        // Example: hex "8A12" gives 0x8A, which has bit 7 set, so the result is "0". Hex "0A12"
        // gives 0x0A and goes to interpreter 160.
        b1 = (AdpTools.hexToInt(hexVal) >> 8) & (0x00FF);

        if ((b1 & 0x80) == 0x80) {
            res[0] = "0";
        } else {
            // otherwise the value is evaluated by interpreter 160
            OBDData obd160 = getObdData();
            // The interpreter id is changed on the data object before that object is passed on.
            obd160.setInterpreterId(160);
            OBDInterpreter iP160 =
                    new OBDInterpreter(getCarInterface(), parent.isDatalists());
            res = iP160.getResult(obd160, parent.getObdAnswer());
        }
        return res;
    }
}
