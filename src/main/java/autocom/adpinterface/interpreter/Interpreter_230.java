/*
 * Locates freeze-frame snapshot data inside a UDS answer and hands one selected value to the
 * parent interpreter for decoding. The constructor runs setResult at once, so the result exists
 * before getResult is called. While block 1 of the parent's id table is empty, setUDSTable scans
 * the answer for a second occurrence of the DTC. For each snapshot block it records where each
 * freeze frame id's data starts, and that table stays in the parent for later instances to reuse.
 * setResult then moves the configured byte positions to that start and lets parent.calcResult
 * produce the display value.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDInterpreter;
import autocom.obd.LookupTable;

/**
 * Interpreter UDS 23 0
 */
public class Interpreter_230 extends AbstractInterpreter {

    /**
     * Reference to the parent interpreter
     */
    private OBDInterpreter parent;

    /**
     * Result array
     */
    private String[] res = new String[2];

    /**
     * Constructor
     *
     * @param parent The parent interpreter
     */
    public Interpreter_230(OBDInterpreter parent) {
        super(parent.getObdData(), parent.getCarInterface());
        this.parent = parent;
        // Computing here means getResult only returns the stored array; setResult may also fill
        // the parent's shared id table as a side effect.
        this.setResult();
    }

    /**
     * Fills the table obdInterpreter.UDSIdTable with proper values
     * Fills the data between two occurrences of the DTC
     *
     * @param vals: byteNr_G:ffid:tbl:bnrG:preter:ffbn
     */
    protected void setUDSTable(String[] vals) {
        String bnrgDtc = vals[0];
        String tTable = vals[2];
        // vals[0] is the byte range of the DTC, e.g. '3-5'; its hex text is the pattern to find
        // again, and nOfBytes is its length in bytes (6 hex digits give 3).
        String dtc = obdData.getAnswerAsHex(bnrgDtc);
        int nOfBytes = dtc.length() / 2;
        LookupTable tbl = carInterface.getLookupTable("L" + tTable);
        // Scanning starts right after the DTC's own last byte, so the first occurrence is not
        // matched again; with '3-5' the loop begins at byte 6.
        int dtcLastByte = AdpTools.strToInt(bnrgDtc.split("-")[1]);
        int answerLength = obdData.getDataBytesCount();
        // iPos is the next byte to parse and cntInBlock the snapshots left in the current block,
        // -1 until the second DTC is found; nbrOfDtc already counts the first occurrence.
        int iPos = -1;
        int ffBlockNbr = 1;
        int cntInBlock = -1;
        Integer dataSize = 0;
        int nbrOfDtc = 1;

        carInterface.ciDebug("--- T230 (II) Searching For DTC: "
                + dtc + " ------------------------------------------------------");

        // The bound keeps the whole nOfBytes-byte window inside the answer.
        for (int i = dtcLastByte + 1; i + nOfBytes - 1 <= answerLength; i++) {
            // Parsing advances only when the scan index reaches iPos, so one id is handled per
            // iteration while the DTC comparison below still runs on every byte.
            if (cntInBlock != -1 && iPos == i) {

                // DTC & FFid
                carInterface.ciDebug("--- T230 (II) Read Bytes: "
                        + iPos + "-" + (iPos + 1));
                String hexId = obdData.getAnswerAsHex(iPos + "-" + (iPos + 1));
                carInterface.ciDebug("--- T230 (II) Found Freeze Frame Id: " + hexId);
                iPos += 2;

                // Freeze Frame Id
                carInterface.ciDebug("--- T230 (II) Search In Table Id: " + tTable);
                // Ids are looked up by their decimal text, e.g. hex 0102 becomes '258'.
                String[][] tblArr = tbl.getEntryByInputValue(AdpTools.intToStr(AdpTools.hexToInt(hexId)).trim());
                if (tblArr.length <= 0) {
                    carInterface.ciDebug("*** T230 Table Error!!!");
                    carInterface.ciDebug("*** T230 Didn't Find Freeze Frame Id: " + hexId);
                    carInterface.ciDebug("*** T230 It's Not Possible To Continue Without Knowing Data Size!!!");
                    carInterface.ciDebug("*** T230 In Table: " + tTable);

                    // Without a data size the next id cannot be located, so parsing stops; the 0→0
                    // entry keeps block 1 non-empty so setResult does not rebuild the table.
                    res[0] = "---";
                    if (parent.getUDSIdTable(1).isEmpty()) {
                        parent.getUDSIdTable(1).put(0, 0);
                    }
                    return;
                } else {
                    carInterface.ciDebug("--- T230 (II) Freeze Frame Id (" + hexId + ") Found In Table!!!");
                    dataSize = AdpTools.strToInt(tblArr[0][1]);
                    carInterface.ciDebug("--- T230 (II) Data Size: " + dataSize);

                    // fill the table
                    parent.getUDSIdTable(ffBlockNbr).put(AdpTools.hexToInt(hexId), iPos);
                    iPos += dataSize;
                    cntInBlock--;

                    if (cntInBlock == 0) {
                        // After a block's last snapshot one byte is skipped before the next
                        // block's counter; if that lies past the answer, no further block is read.
                        if (++iPos <= answerLength) {
                            ffBlockNbr++;
                            carInterface.ciDebug("--- T230 (II) Read Snapshot Counter In Next Block At Byte: " + iPos);
                            cntInBlock = AdpTools.hexToInt(obdData.getAnswerAsHex(iPos));
                            carInterface.ciDebug("--- T230 (II) Number Of Snapshots In Next Block: " + cntInBlock);
                            iPos++;
                        }
                    }
                }
            }

            // do we have the DTC?
            String tmpDtc = obdData.getAnswerAsHex(i + "-" + (i + nOfBytes - 1));
            if (tmpDtc.equals(dtc)) {
                carInterface.ciDebug("--- T230 (II) Second DTC Found Starting At Byte: " + i);

                // Snapshot counter
                iPos = i + 5;
                carInterface.ciDebug("--- T230 (II) Read Snapshot Counter In First Block At Byte: " + iPos);
                // The snapshot counter sits five bytes after the start of the second DTC; if it
                // lies past the answer, the 0→0 entry marks the table as built with nothing to
                // find.
                if (iPos > answerLength) {
                    carInterface.ciDebug("--- T230 (II) No Snapshot Counter Available!!!");

                    // not supported
                    parent.getUDSIdTable(1).put(0, 0);
                    return;
                } else {
                    cntInBlock = AdpTools.hexToInt(obdData.getAnswerAsHex(iPos));
                    carInterface.ciDebug("--- T230 (II) Number Of Snapshots In First Block: " + cntInBlock);
                    iPos++;

                    nbrOfDtc++;

                    // A third occurrence of the DTC aborts with '---'.
                    if (nbrOfDtc > 2) {
                        carInterface.ciDebug("*** T230 More Than Two occurrence Of Dtc Found!!!");
                        res[0] = "---";
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets data in inherited obdData &  returns new answer
     */
    protected void setResult() {

        // Stays DO_NOT_DISPLAY when the requested id has no entry in the selected block.
        res[0] = "DO_NOT_DISPLAY";
        res[1] = "";

        try {

            /*
             byteNr_G:ffid:tbl:bnrG:preter:ffbn
             */

            String vals[] = obdData.getByteNr_G_Str().split(":");

            String ffId = vals[1];
            String bnrG = vals[3];
            String iPreter = vals[4];
            // vals[5] selects the snapshot block, counted from 1 as in setUDSTable.
            int blockNbr = AdpTools.strToInt(vals[5]);

            // Freeze Frame Data ID Table
            if (parent.getUDSIdTable(1).isEmpty()) {
                // An empty block 1 means no earlier instance has built the table for this parent.
                setUDSTable(vals);
            }

            carInterface.ciDebug("--- T230 Searching For Freeze Frame Id: " + ffId);
            Integer udsParams = parent.getUDSIdTable(blockNbr).get(AdpTools.hexToInt(ffId));

            if (udsParams != null) {
                int iPos = udsParams.intValue();

                // update bytenr_g
                // look for just digits
                String sTmp = "";
                String tmpBnrG = "";
                // Each run of digits in bnrG is shifted by iPos - 1 and the separators are kept,
                // so relative positions become absolute: '1-2' with iPos 28 becomes '28-29'.
                for (int j = 0; j < bnrG.length(); j++) {
                    if (!AdpTools.isNumeric(bnrG.charAt(j))) {
                        tmpBnrG += AdpTools.intToStr(AdpTools.strToInt(sTmp) + iPos - 1) + bnrG.charAt(j);
                        sTmp = "";
                    } else {
                        sTmp += bnrG.charAt(j);
                    }
                }
                tmpBnrG += AdpTools.intToStr(AdpTools.strToInt(sTmp) + iPos - 1);

                carInterface.ciDebug("--- T230 Interprete Id: " + ffId);
                carInterface.ciDebug("--- T230  Block Number: " + blockNbr);
                carInterface.ciDebug("--- T230   Interpreter: " + iPreter);
                carInterface.ciDebug("--- T230    Data Bytes: " + tmpBnrG);

                // Overwriting byteNr_G and tolk_G before calcResult makes the parent decode the
                // shifted bytes with the interpreter named in vals[4].
                obdData.setByteNr_G(tmpBnrG);
                obdData.setTolk_G(iPreter);

                res = parent.calcResult();
            }
        } catch (Exception e) {
            carInterface.ciDebug("*** T230 Exception: " + e.getMessage());
            // Any failure, such as fewer than six ':' fields, shows '---'.
            res[0] = "---";
        }
    }

    /**
     * Returns the result computed on construction
     */
    @Override
    public String[] getResult() {
        return this.res;
    }

}
