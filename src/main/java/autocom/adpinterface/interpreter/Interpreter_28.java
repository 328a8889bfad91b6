/*
 * Decodes fault-code bits from an answer into a space-separated string of codes, for the byte
 * numbers listed in byteNr_G. The public getResult() reads the answer, the byteNr_G string and an
 * integer faktor_G from the OBD data. It hands them to getResult(String, String, int) on a new
 * instance made with the private constructor. That call stores them in fields and splits the byte
 * list into part 1 and part 2. It then runs the part 1 decoder before the part 2 decoder, so both
 * append to the same tempResult buffer. An AdpException with error code 15 is either rethrown or
 * turned into the missing-data value, as AdpTools decides.
 */
package autocom.adpinterface.interpreter;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.adpinterface.OBDInterpreter;

import java.util.Vector;

public class Interpreter_28 extends AbstractInterpreter {

    public Interpreter_28(OBDData obdData, CarInterface carInterface) {
        super(obdData, carInterface);
    }

    @Override
    public String[] getResult() throws AdpException {
        // A separate instance holds the decoding state in its fields, so this object's own fields
        // are not changed by the call.
        Interpreter_28 tolk28 = new Interpreter_28();
        String byteNr_G = getObdData().getByteNr_G_Str();
        // faktor_G is used here as an integer distance, in answer positions, from each part 1
        // status byte to its compare byte.
        int faktorG = AdpTools.strToInt(getObdData().getFaktor_G_Str());
        return tolk28.getResult(getObdData().getAnswerStr(), byteNr_G, faktorG);
    }
    /**
     * Byte list of the form part1:part2, each part a list of 1-based answer positions joined by
     * '_'; it is set on every call.
     */
    private String byteNr_G;
    /**
     * One string per answer byte; each entry is parsed as a decimal integer.
     */
    private String[] answerArray;
    private int factorG;
    /**
     * Collects the codes from both parts in order; it is recreated at the start of each call.
     */
    private StringBuffer tempResult;
    /**
     * Byte numbers from before ':'; fillPartArrays refills this on every call.
     */
    private Vector part1Array = new Vector();
    /**
     * Byte numbers from after ':'; this stays empty when that part is absent or starts with "0".
     */
    private Vector part2Array = new Vector();

    // Instance without data of its own; everything is passed to
    // getResult(String, String, int).
    private Interpreter_28() {
        super(null, null);
    }

    /**
     * Creates an interpreter that uses the data and car interface of the
     * given parent.
     */
    public Interpreter_28(OBDInterpreter parent) {
        super(parent.getObdData(), parent.getCarInterface());
    }

    public String[] getResult(String answer, String byteNr_G, int factorG)
            throws AdpException {
        // res[1] is left empty; only res[0] carries the codes or the missing-data value.
        String[] res = {"", ""};
        this.answerArray = OBDData.fillStringArray(answer);
        this.byteNr_G = byteNr_G;
        this.factorG = factorG;
        this.tempResult = new StringBuffer();
        // This runs before the try block, so a non-numeric byte number surfaces as a
        // NumberFormatException, not as an AdpException.
        fillPartArrays();
        try {
            getPart1FaultCodes();
            getPart2FaultCodes();
        } catch (AdpException ex) {
            // Only error code 15 gets the missing-data handling; any other AdpException propagates
            // unchanged. On that path, codes already appended to tempResult are dropped.
            if (ex.getErrCode() == 15) {
                if (AdpTools.throwMissingDataException()) {
                    throw ex;
                } else {
                    res[0] = AdpTools.getMissingDataValue();
                    return res;
                }
            } else {
                throw ex;
            }
        }
        res[0] = new String(this.tempResult);
        return res;
    }

    /**
     * Example: "3_4:7_8" gives part 1 [3, 4] and part 2 [7, 8], while "3_4:0" and "3_4" leave part
     * 2 empty. Clearing first keeps byte numbers from an earlier call out of this one.
     */
    private void fillPartArrays() {
        this.part1Array.removeAllElements();
        this.part2Array.removeAllElements();
        // Split into two parts
        String[] mainParts = AdpTools.splitString(this.byteNr_G, ':');
        String[] parts1 = mainParts[0].toString().split("_");
        for (int i = 0; i < parts1.length; i++) {
            this.part1Array.addElement(new Integer(parts1[i]));
        }
        if (mainParts.length > 1) {
            String[] parts2 = AdpTools.splitString(mainParts[1], '_');
            if (!parts2[0].equals("0")) {
                for (int i = 0; i < parts2.length; i++) {
                    this.part2Array.addElement(new Integer(parts2[i]));
                }
            }
        }
    }

    /**
     * Decode part 1 which is a mask with bit flags.
     *
     * @throws AdpException if a referenced byte is missing from the answer
     */
    private void getPart1FaultCodes()
            throws AdpException {
        // Each part 1 byte number N pairs the status byte at 1-based position N with the compare
        // byte factorG positions later; both bytes must exist in the answer.
        for (int i = 0; i < this.part1Array.size(); i++) {
            int byteNo = ((Integer) this.part1Array.elementAt(i)).intValue();
            // Check bounds of value bytes
            if (byteNo - 1 >= this.answerArray.length
                    || byteNo - 1 + this.factorG >= this.answerArray.length) {
                throwMissingDataException(byteNo + 1, this.answerArray.length);
            }
            int tempByte = Integer.parseInt(this.answerArray[byteNo - 1]);
            int compByte = Integer.parseInt(this.answerArray[byteNo - 1
                    + this.factorG]);
            String binStr = AdpTools.intToBinStr(tempByte);
            String compBinStr = AdpTools.intToBinStr(compByte);
            int bitNo = 1;
            // bitNo counts from 1 at the last character of the binary string. compBinStr is
            // indexed with the same j, so both strings are taken to have the same length. A set
            // compare bit wins and adds byte number, bit number and '1'; a bit set only in the
            // status byte adds '0' instead. Example: byte 3 with status bit 2 set and compare bit
            // 2 clear gives "320".
            for (int j = binStr.length() - 1; j >= 0; j--) {
                if (compBinStr.charAt(j) == '1') {
                    if (this.tempResult.length() > 0) {
                        this.tempResult.append(' ');
                    }
                    this.tempResult.append(Integer.toString(byteNo));
                    this.tempResult.append(Integer.toString(bitNo));
                    // Bit set in the compare byte
                    this.tempResult.append('1');
                } else if (binStr.charAt(j) == '1') {
                    if (this.tempResult.length() > 0) {
                        this.tempResult.append(' ');
                    }
                    this.tempResult.append(Integer.toString(byteNo));
                    this.tempResult.append(Integer.toString(bitNo));
                    // Bit set only in the status byte
                    this.tempResult.append('0');
                }
                bitNo++;
            }
        }
    }

    /**
     * Decode part 2 which is a mask with bit flags.
     *
     * @throws AdpException if a referenced byte is missing from the answer
     */
    private void getPart2FaultCodes() throws AdpException {
        // Part 2 bytes have no compare byte, so only the status byte is bounds-checked. Each set
        // bit adds the byte number and bit number with no flag digit; for example, byte 7 bit 1
        // gives "71".
        for (int i = 0; i < this.part2Array.size(); i++) {
            int byteNo = ((Integer) this.part2Array.elementAt(i)).intValue();
            // Check bounds of value bytes
            if (byteNo - 1 >= this.answerArray.length) {
                throwMissingDataException(byteNo + 1, this.answerArray.length);
            }
            int tempByte = Integer.parseInt(this.answerArray[byteNo - 1]);
            String binStr = AdpTools.intToBinStr(tempByte);
            int bitNo = 1;
            for (int j = binStr.length() - 1; j >= 0; j--) {
                if (binStr.charAt(j) == '1') {
                    if (this.tempResult.length() > 0) {
                        this.tempResult.append(' ');
                    }
                    this.tempResult.append(Integer.toString(byteNo));
                    this.tempResult.append(Integer.toString(bitNo));
                }
                bitNo++;
            }
        }
    }
}
