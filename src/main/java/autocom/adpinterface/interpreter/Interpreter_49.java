package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.obd.LookupTable;

/** <B>Vexel kod typ 49: Table lookup</B> <br> (presently only text lookup) */
public class Interpreter_49 extends AbstractInterpreter {

    public Interpreter_49(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    /**
     * Looks up the (optionally masked) value in the lookup table "L" + faktor_G.
     * Kalibrering_G holds the mask; text entries of the form "T&lt;number&gt;"
     * are translated through the resources.
     */
    @Override
    public String[] getResult() {
        String[] res = new String[2];
        // "---" is returned whenever the table or entry lookup fails below.
        res[0] = "---";
        res[1] = "";

        int mask = AdpTools.strToInt(obdData.getKalibrering_G_Str());
        String valueAsHex = obdData.getAnswerAsHex(obdData.getByteNr_G_Str());
        long value = AdpTools.hexToLong(valueAsHex);
        String valueStr = Long.toString(value);
        // A zero mask leaves the value unmasked.
        if (mask != 0)
            valueStr = AdpTools.longToStr(value & mask);

        String tableId = obdData.getFaktor_G_Str();
        try {
            Thread.sleep( 200 );
            // The table name is "L" followed by the Faktor_G text.
            LookupTable _lkup = carInterface.getLookupTable("L" + tableId);
            Thread.sleep( 200 );
            // Row 0 holds the unit code in column 0 and the text in column 1.
            String[][] tValRes = _lkup.getEntryByInputValue(valueStr);
            String text = tValRes[0][1];
            String unit = tValRes[0][0];
            text = text.trim();

            String tmp;

            // Text such as "T123" is replaced by resource 123. A "T" followed by anything
            // non-numeric is shown as is.
            if (text.indexOf("T") == 0) {   // Translation code Txxxxxxx (!)
                tmp = text.substring(1);
                if (AdpTools.isNumeric(tmp)) {
                    text = carInterface.getResource(AdpTools.strToInt(tmp));
                }
            }

            res[0] = text;
            // An empty unit or "0" means no unit.
            if (unit.length() > 0 && !unit.equals("0")){
                res[1] = carInterface.getResource(AdpTools.strToInt(unit));
            }
            
            // When there is no text but a unit exists, the unit moves into the value column so the
            // value is not left blank.
            if (res[0].length() == 0 && res[1].length() != 0) {
                res[0] = res[1];
                res[1] = "";
            }            
        } catch (Exception e) {
        	// Keep the default result
        }
        return res;
    }
}
