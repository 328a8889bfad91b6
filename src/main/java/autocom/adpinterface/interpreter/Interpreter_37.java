/*
 * Tests one data byte against the '_'-separated values in faktor_G. On a match it returns the
 * resource text for getUnit(), otherwise the text for getInvert(), with res[1] fixed to "DO NOT
 * ENTER UNIT".
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;

public class Interpreter_37 extends AbstractInterpreter {

    public Interpreter_37(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() throws AdpException {
        String[] res = {"", "DO NOT ENTER UNIT"};

        int byteNr_G = obdData.getByteNr_G();

// Check bounds of value bytes
        if (byteNr_G > obdData.getDataBytesCount()) {
            // A byteNr_G past the last data byte either throws or returns the missing-data value,
            // as AdpTools decides.
            if (AdpTools.throwMissingDataException()) {
                throwMissingDataException(byteNr_G,obdData.getDataBytesCount());
            } else {
                res[0] = AdpTools.getMissingDataValue();
                return res;
            }
        }
        String[] talArray = AdpTools.splitString(obdData.getFaktor_G_Str(), '_');
        int bytes[] = obdData.getDataBytesG(1);
        int tal1 = bytes[0];
        boolean respond = false;
        // A listed 0 matches only a byte equal to 0; any other value matches when all of its bits
        // are set in the byte. Example: faktor_G "0_12" matches byte 13 through 12 & 13 = 12, but
        // does not match byte 4. The first match ends the search.
        for (int i = 0; i < talArray.length; i++) {
            int tal2 = AdpTools.strToInt(talArray[i]);
            if (tal2 == 0) {
                if (tal1 == tal2) {
                    respond = true;
                    break;
                }
            } else {
                if ((tal2 & tal1) == tal2) {
                    respond = true;
                    break;
                }
            }
        }
        int value;
        if (respond) {
            value = obdData.getUnit();
        } else {
            value = obdData.getInvert();
        }
        res[0] = "";
        // A resource code of 0 leaves res[0] empty.
        if (value != 0) {
            res[0] = carInterface.getResource(value);
        }
        return res;
    }
}
