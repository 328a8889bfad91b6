/*
 * Turns a control unit's raw answer into a two-element result, a value text and a unit text, by
 * choosing a decoder from the interpreter number that the OBDData record carries. The public entry
 * points (getResult, getResultUsingTolkF, checkConfirmation, setAnswerAndOBDString) first store
 * the record, the answer and the request string in this object. calcResult then switches on the
 * number and builds a fresh decoder, passing it either the record and CarInterface or this object
 * itself. Numbers 71 to 78 and 81 to 88 are decoded here as single-bit tests, and getResult
 * afterwards fills an empty unit from the record's unit resource. checkConfirmation separately
 * validates the answer's ID field, and getUDSIdTable keeps a lazily grown list of per-block
 * integer maps.
 */
package autocom.adpinterface;

import autocom.adpinterface.interpreter.Interpreter_10;
import autocom.adpinterface.interpreter.Interpreter_100;
import autocom.adpinterface.interpreter.Interpreter_101;
import autocom.adpinterface.interpreter.Interpreter_102;
import autocom.adpinterface.interpreter.Interpreter_103;
import autocom.adpinterface.interpreter.Interpreter_104;
import autocom.adpinterface.interpreter.Interpreter_105;
import autocom.adpinterface.interpreter.Interpreter_106;
import autocom.adpinterface.interpreter.Interpreter_107;
import autocom.adpinterface.interpreter.Interpreter_108;
import autocom.adpinterface.interpreter.Interpreter_109;
import autocom.adpinterface.interpreter.Interpreter_11;
import autocom.adpinterface.interpreter.Interpreter_110;
import autocom.adpinterface.interpreter.Interpreter_111;
import autocom.adpinterface.interpreter.Interpreter_112;
import autocom.adpinterface.interpreter.Interpreter_113;
import autocom.adpinterface.interpreter.Interpreter_114;
import autocom.adpinterface.interpreter.Interpreter_115;
import autocom.adpinterface.interpreter.Interpreter_116;
import autocom.adpinterface.interpreter.Interpreter_117;
import autocom.adpinterface.interpreter.Interpreter_118;
import autocom.adpinterface.interpreter.Interpreter_119;
import autocom.adpinterface.interpreter.Interpreter_120;
import autocom.adpinterface.interpreter.Interpreter_121;
import autocom.adpinterface.interpreter.Interpreter_122;
import autocom.adpinterface.interpreter.Interpreter_123;
import autocom.adpinterface.interpreter.Interpreter_124;
import autocom.adpinterface.interpreter.Interpreter_125;
import autocom.adpinterface.interpreter.Interpreter_126;
import autocom.adpinterface.interpreter.Interpreter_127;
import autocom.adpinterface.interpreter.Interpreter_128;
import autocom.adpinterface.interpreter.Interpreter_129;
import autocom.adpinterface.interpreter.Interpreter_130;
import autocom.adpinterface.interpreter.Interpreter_131;
import autocom.adpinterface.interpreter.Interpreter_132;
import autocom.adpinterface.interpreter.Interpreter_133;
import autocom.adpinterface.interpreter.Interpreter_134;
import autocom.adpinterface.interpreter.Interpreter_135;
import autocom.adpinterface.interpreter.Interpreter_136;
import autocom.adpinterface.interpreter.Interpreter_137;
import autocom.adpinterface.interpreter.Interpreter_138;
import autocom.adpinterface.interpreter.Interpreter_139;
import autocom.adpinterface.interpreter.Interpreter_140;
import autocom.adpinterface.interpreter.Interpreter_141;
import autocom.adpinterface.interpreter.Interpreter_142;
import autocom.adpinterface.interpreter.Interpreter_143;
import autocom.adpinterface.interpreter.Interpreter_144;
import autocom.adpinterface.interpreter.Interpreter_145;
import autocom.adpinterface.interpreter.Interpreter_146;
import autocom.adpinterface.interpreter.Interpreter_147;
import autocom.adpinterface.interpreter.Interpreter_148;
import autocom.adpinterface.interpreter.Interpreter_149;
import autocom.adpinterface.interpreter.Interpreter_15;
import autocom.adpinterface.interpreter.Interpreter_150;
import autocom.adpinterface.interpreter.Interpreter_151;
import autocom.adpinterface.interpreter.Interpreter_152;
import autocom.adpinterface.interpreter.Interpreter_153;
import autocom.adpinterface.interpreter.Interpreter_154;
import autocom.adpinterface.interpreter.Interpreter_155;
import autocom.adpinterface.interpreter.Interpreter_156;
import autocom.adpinterface.interpreter.Interpreter_157;
import autocom.adpinterface.interpreter.Interpreter_158;
import autocom.adpinterface.interpreter.Interpreter_159;
import autocom.adpinterface.interpreter.Interpreter_16;
import autocom.adpinterface.interpreter.Interpreter_160;
import autocom.adpinterface.interpreter.Interpreter_161;
import autocom.adpinterface.interpreter.Interpreter_162;
import autocom.adpinterface.interpreter.Interpreter_163;
import autocom.adpinterface.interpreter.Interpreter_164;
import autocom.adpinterface.interpreter.Interpreter_165;
import autocom.adpinterface.interpreter.Interpreter_166;
import autocom.adpinterface.interpreter.Interpreter_167;
import autocom.adpinterface.interpreter.Interpreter_168;
import autocom.adpinterface.interpreter.Interpreter_169;
import autocom.adpinterface.interpreter.Interpreter_17;
import autocom.adpinterface.interpreter.Interpreter_170;
import autocom.adpinterface.interpreter.Interpreter_171;
import autocom.adpinterface.interpreter.Interpreter_172;
import autocom.adpinterface.interpreter.Interpreter_173;
import autocom.adpinterface.interpreter.Interpreter_174;
import autocom.adpinterface.interpreter.Interpreter_175;
import autocom.adpinterface.interpreter.Interpreter_176;
import autocom.adpinterface.interpreter.Interpreter_177;
import autocom.adpinterface.interpreter.Interpreter_178;
import autocom.adpinterface.interpreter.Interpreter_179;
import autocom.adpinterface.interpreter.Interpreter_18;
import autocom.adpinterface.interpreter.Interpreter_180;
import autocom.adpinterface.interpreter.Interpreter_181;
import autocom.adpinterface.interpreter.Interpreter_182;
import autocom.adpinterface.interpreter.Interpreter_183;
import autocom.adpinterface.interpreter.Interpreter_184;
import autocom.adpinterface.interpreter.Interpreter_185;
import autocom.adpinterface.interpreter.Interpreter_186;
import autocom.adpinterface.interpreter.Interpreter_187;
import autocom.adpinterface.interpreter.Interpreter_188;
import autocom.adpinterface.interpreter.Interpreter_189;
import autocom.adpinterface.interpreter.Interpreter_19;
import autocom.adpinterface.interpreter.Interpreter_190;
import autocom.adpinterface.interpreter.Interpreter_191;
import autocom.adpinterface.interpreter.Interpreter_192;
import autocom.adpinterface.interpreter.Interpreter_193;
import autocom.adpinterface.interpreter.Interpreter_194;
import autocom.adpinterface.interpreter.Interpreter_195;
import autocom.adpinterface.interpreter.Interpreter_196;
import autocom.adpinterface.interpreter.Interpreter_197;
import autocom.adpinterface.interpreter.Interpreter_198;
import autocom.adpinterface.interpreter.Interpreter_199;
import autocom.adpinterface.interpreter.Interpreter_1And2;
import autocom.adpinterface.interpreter.Interpreter_20;
import autocom.adpinterface.interpreter.Interpreter_200;
import autocom.adpinterface.interpreter.Interpreter_201;
import autocom.adpinterface.interpreter.Interpreter_202;
import autocom.adpinterface.interpreter.Interpreter_203;
import autocom.adpinterface.interpreter.Interpreter_204;
import autocom.adpinterface.interpreter.Interpreter_205;
import autocom.adpinterface.interpreter.Interpreter_206;
import autocom.adpinterface.interpreter.Interpreter_207;
import autocom.adpinterface.interpreter.Interpreter_208;
import autocom.adpinterface.interpreter.Interpreter_209;
import autocom.adpinterface.interpreter.Interpreter_21;
import autocom.adpinterface.interpreter.Interpreter_210;
import autocom.adpinterface.interpreter.Interpreter_211;
import autocom.adpinterface.interpreter.Interpreter_212;
import autocom.adpinterface.interpreter.Interpreter_213;
import autocom.adpinterface.interpreter.Interpreter_214;
import autocom.adpinterface.interpreter.Interpreter_215;
import autocom.adpinterface.interpreter.Interpreter_216;
import autocom.adpinterface.interpreter.Interpreter_217;
import autocom.adpinterface.interpreter.Interpreter_218;
import autocom.adpinterface.interpreter.Interpreter_219;
import autocom.adpinterface.interpreter.Interpreter_22;
import autocom.adpinterface.interpreter.Interpreter_220;
import autocom.adpinterface.interpreter.Interpreter_221;
import autocom.adpinterface.interpreter.Interpreter_222;
import autocom.adpinterface.interpreter.Interpreter_223;
import autocom.adpinterface.interpreter.Interpreter_224;
import autocom.adpinterface.interpreter.Interpreter_225;
import autocom.adpinterface.interpreter.Interpreter_226;
import autocom.adpinterface.interpreter.Interpreter_227;
import autocom.adpinterface.interpreter.Interpreter_228;
import autocom.adpinterface.interpreter.Interpreter_229;
import autocom.adpinterface.interpreter.Interpreter_230;
import autocom.adpinterface.interpreter.Interpreter_231;
import autocom.adpinterface.interpreter.Interpreter_232;
import autocom.adpinterface.interpreter.Interpreter_233;
import autocom.adpinterface.interpreter.Interpreter_234;
import autocom.adpinterface.interpreter.Interpreter_235;
import autocom.adpinterface.interpreter.Interpreter_236;
import autocom.adpinterface.interpreter.Interpreter_26;
import autocom.adpinterface.interpreter.Interpreter_27;
import autocom.adpinterface.interpreter.Interpreter_28;
import autocom.adpinterface.interpreter.Interpreter_29;
import autocom.adpinterface.interpreter.Interpreter_30;
import autocom.adpinterface.interpreter.Interpreter_31;
import autocom.adpinterface.interpreter.Interpreter_32;
import autocom.adpinterface.interpreter.Interpreter_33;
import autocom.adpinterface.interpreter.Interpreter_34;
import autocom.adpinterface.interpreter.Interpreter_35;
import autocom.adpinterface.interpreter.Interpreter_36;
import autocom.adpinterface.interpreter.Interpreter_37;
import autocom.adpinterface.interpreter.Interpreter_38;
import autocom.adpinterface.interpreter.Interpreter_39;
import autocom.adpinterface.interpreter.Interpreter_40;
import autocom.adpinterface.interpreter.Interpreter_41;
import autocom.adpinterface.interpreter.Interpreter_42;
import autocom.adpinterface.interpreter.Interpreter_43;
import autocom.adpinterface.interpreter.Interpreter_44;
import autocom.adpinterface.interpreter.Interpreter_45;
import autocom.adpinterface.interpreter.Interpreter_46;
import autocom.adpinterface.interpreter.Interpreter_47;
import autocom.adpinterface.interpreter.Interpreter_48;
import autocom.adpinterface.interpreter.Interpreter_49;
import autocom.adpinterface.interpreter.Interpreter_50;
import autocom.adpinterface.interpreter.Interpreter_51;
import autocom.adpinterface.interpreter.Interpreter_52;
import autocom.adpinterface.interpreter.Interpreter_53;
import autocom.adpinterface.interpreter.Interpreter_54;
import autocom.adpinterface.interpreter.Interpreter_55;
import autocom.adpinterface.interpreter.Interpreter_56;
import autocom.adpinterface.interpreter.Interpreter_57;
import autocom.adpinterface.interpreter.Interpreter_58;
import autocom.adpinterface.interpreter.Interpreter_59;
import autocom.adpinterface.interpreter.Interpreter_60;
import autocom.adpinterface.interpreter.Interpreter_61;
import autocom.adpinterface.interpreter.Interpreter_62;
import autocom.adpinterface.interpreter.Interpreter_63;
import autocom.adpinterface.interpreter.Interpreter_64;
import autocom.adpinterface.interpreter.Interpreter_65;
import autocom.adpinterface.interpreter.Interpreter_66;
import autocom.adpinterface.interpreter.Interpreter_67;
import autocom.adpinterface.interpreter.Interpreter_68;
import autocom.adpinterface.interpreter.Interpreter_69;
import autocom.adpinterface.interpreter.Interpreter_9;
import autocom.adpinterface.interpreter.Interpreter_90;
import autocom.adpinterface.interpreter.Interpreter_91;
import autocom.adpinterface.interpreter.Interpreter_92;
import autocom.adpinterface.interpreter.Interpreter_93;
import autocom.adpinterface.interpreter.Interpreter_94;
import autocom.adpinterface.interpreter.Interpreter_95;
import autocom.adpinterface.interpreter.Interpreter_96;
import autocom.adpinterface.interpreter.Interpreter_97;
import autocom.adpinterface.interpreter.Interpreter_98;
import autocom.adpinterface.interpreter.Interpreter_99;
import autocom.adpinterface.interpreter.Interpreter_HighLow;
import autocom.adpinterface.interpreter.interpreter_999;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One instance is reused across requests. Each entry point overwrites obd, obdAnswer and
 * obdString, so two requests must not be decoded on the same instance at the same time. Decoders
 * that receive this object are handed whichever request was stored last.
 */
public class OBDInterpreter {

    /**
     * Sentinel placed in the unit slot, res[1], to mean that no unit may be shown. getResult turns
     * it into an empty string instead of looking up the record's unit resource;
     * checkRangeAndGetRes and getBitCheckResult set it.
     */
    private static final String DO_NOT_ENTER_UNIT = "DO NOT ENTER UNIT";
    /**
     * Raw answer for the current request. Every entry point sets it and nothing clears it, so it
     * keeps the last answer until the next call.
     */
    private String obdAnswer;
    /**
     * Request string of the current record. getResult, getResultUsingTolkF and checkConfirmation
     * copy it from OBDData.getRequestString; setAnswerAndOBDString takes it directly from its
     * caller.
     */
    private String obdString;
    /**
     * Record being decoded. It is null until the first entry point runs, and calcResult,
     * getBitCheckResult and getInterpreterIdOBSOLETE dereference it without a check, so one of
     * those entry points must come first.
     */
    private OBDData obd;
    /**
     * Fixed by the constructors. Within this class it is only exposed through isDatalists and
     * passed to Interpreter_29 when t29Init is requested.
     */
    private boolean datalists = true;
    /**
     * Built only by the three-argument constructor when t29Init is true; otherwise it stays null.
     */
    private Interpreter_29 t29 = null;
    private CarInterface ci;
    /**
     * Holds one map per block, stored at index block number minus one for block numbers starting
     * at 1. getUDSIdTable fills it with empty maps on demand, and the maps live as long as this
     * object.
     */
    private ArrayList<HashMap<Integer, Integer>> UDSIdTable = new ArrayList<HashMap<Integer, Integer>>();

    public String getObdString() {
        return obdString;
    }

    public void setObdString(String obdString) {
        this.obdString = obdString;
    }

    /**
     * Reports the flag given to the constructor; nothing in this class changes it afterwards.
     */
    public boolean isDatalists() {
        return datalists;
    }

    public void setObdAnswer(String obdAnswer) {
        this.obdAnswer = obdAnswer;
    }

    public String getObdAnswer() {
        return obdAnswer;
    }

    /**
     * Returns the record stored by the last entry point, or null if none has run yet.
     */
    public OBDData getObdData() {
        return obd;
    }

    public CarInterface getCarInterface() {
        return ci;
    }

    /**
     * Leaves obd and t29 null. The record arrives later through getResult, getResultUsingTolkF,
     * checkConfirmation or setAnswerAndOBDString.
     */
    public OBDInterpreter(CarInterface ci, boolean datalists) {
        this.ci = ci;
        this.datalists = datalists;
    }

    /**
     * Works like the two-argument constructor, but with t29Init set it also builds an
     * Interpreter_29 up front from the same CarInterface and flag.
     */
    public OBDInterpreter(CarInterface ci, boolean datalists, boolean t29Init) {
        this.ci = ci;
        this.datalists = datalists;
        // t29 is always null at this point because its field initializer runs before the
        // constructor body, so only t29Init decides whether the decoder is built.
        if (t29Init && t29 == null) {
            t29 = new Interpreter_29(ci, datalists);
        }
    }

    /**
     * Checks whether the answer's ID field matches the record's ID code and returns a status
     * string rather than a boolean. Plain and range codes give "1" or "0". Codes starting with 'T'
     * give "ok", "busy", "ignore" or "wrong confirmation code". Any exception inside the check,
     * such as one from an empty ID code or an unparsable answer field, ends as AdpException 3002.
     */
    public String checkConfirmation(OBDData obd, String answer) throws AdpException {
        // The record, answer and request string are stored before the check, so getObdData and
        // getObdAnswer reflect this request even if the check throws.
        this.obd = obd;
        this.obdAnswer = answer;
        obdString = obd.getRequestString();

        // These three values are read before the try so that the catch block can log them.
        String idCode = obd.getIDCode();
        String answerIdPosition = obd.getByteNr_ID_Str();
        int dataBytesCount = obd.getDataBytesCount();

        try {
            // A position of "0" means there is no ID field to compare, so the check passes without
            // reading the answer at all.
            if (answerIdPosition.equals("0")) {
                return "1";
            }

            // Extracts the ID field from the answer as hex text at the record's position. The
            // plain comparison below also accepts the text "NA" here.
            String answerId = AdpTools.getAnswerAsHex(obdAnswer, answerIdPosition);

            // Codes starting with 'T' are not compared here but resolved by the CarInterface. The
            // hex ID is converted to an integer and then to a string, and that string is passed to
            // getConfirm together with the full code.
            if (idCode.charAt(0) == 'T') {
                int iAnsId = AdpTools.hexToInt(answerId);
                String sAnsId = AdpTools.intToStr(iAnsId);
                // The reply is lower-cased so that the three accepted replies match in any case,
                // for example "OK" or "Busy".
                String confirmResult = ci.getConfirm(idCode, sAnsId).toLowerCase();
                if (confirmResult.equals("ok") || confirmResult.equals("busy") || confirmResult.equals("ignore")) {
                    return confirmResult;
                } else {
                    // Any reply other than the three above, including an empty one, becomes this
                    // fixed text instead of an exception, so callers must test for these exact
                    // strings.
                    return "wrong confirmation code";
                }

            } else {
                // A code containing "-" or "|" is treated as a list of ranges and handed to
                // AdpTools.inRanges with "-" as the bound separator. Any other code is compared as
                // a single number.
                if (idCode.indexOf("-") >= 0 || idCode.indexOf("|") >= 0) {
                    if (AdpTools.inRanges(AdpTools.hexToInt(answerId), idCode, "-")) {
                        return "1";
                    } else {
                        return "0";
                    }
                } else {
                    // For a single-value code the check passes when the answer ID, converted by
                    // hexToInt, equals the code converted by strToInt, or when the extracted field
                    // is the text "NA". For example, an answer field "1A" matches a code that
                    // strToInt reads as 26.
                    if (AdpTools.hexToInt(answerId) == AdpTools.strToInt(idCode) || answerId.equals("NA")) {
                        return "1";
                    } else {
                        return "0";
                    }
                }
            }
        } catch (Exception ex) {
            // The diagnostic dump runs only at log level 1, not at higher levels; the exception is
            // converted whatever the level.
            if (AdpTools.logLevel == 1) {
                System.out.println("Log:... [----------------------------------------------------");
                System.out.println("Log:... [ID CODE]               " + idCode);
                System.out.println("Log:... [ANSWER ID POSITION]    " + answerIdPosition);
                System.out.println("Log:... [DATA BYTES COUNT]      " + dataBytesCount);
                System.out.println("Log:... [----------------------------------------------------");
            }
            // The caught exception and its message are not kept. Callers get only code 3002, so
            // the log lines above are the only record of the inputs.
            throw (new AdpException(3002, "Wrong confirmation code"));
        }
    }

    /**
     * Applies the record's range check to the first value. When AdpTools returns the marker
     * "T20253", it swaps in a resource text and suppresses the unit. The array passed in is
     * modified and returned as the same object, so the caller's vals changes too. The marker case
     * writes res[1], so vals needs at least two elements.
     */
    public String[] checkRangeAndGetRes(String dType, String[] vals, OBDData obd) {
        String[] res = vals;
        // Only vals[0] goes through the range check; vals[1] is kept unless the marker case below
        // overwrites it.
        res[0] = AdpTools.checkRangeAndGetRes(dType, vals[0], obd.getRange());
        // Resource id 20253 is the default text, and a numeric, positive MaxStr on the record
        // replaces it. For example, MaxStr "20300" shows resource 20300, while "0", "-5" or a
        // non-numeric string keeps 20253.
        if (res[0].equals("T20253")) {
            int txtId = 20253;
            String maxStr = obd.getMaxStr();
            if (AdpTools.isNumeric(maxStr)) {
                int maxValue = AdpTools.strToInt(maxStr);
                if (maxValue > 0) {
                    txtId = maxValue;
                }
            }
            res[0] = ci.getResource(txtId);
            // Sets the sentinel that getResult treats as "no unit", so no unit is shown next to
            // this text.
            res[1] = DO_NOT_ENTER_UNIT;
        }
        return res;
    }

    /**
     * Reads the interpreter number of the stored record. It throws NullPointerException if no
     * record has been stored yet.
     */
    public int getInterpreterIdOBSOLETE() {
        return obd.getInterpreterID();
    }

    /**
     * Main entry point. It stores the answer on the record and in this object, takes the request
     * string from the record, then decodes and fills in the unit. The state must be set before
     * decoding because calcResult reads obd, and some decoders are given this object instead of
     * the record. An AdpException from decoding is passed on unchanged.
     */
    public String[] getResult(OBDData obd, String answer) throws AdpException {
        try {
            this.obd = obd;
            // The answer is stored on the record too, since most decoders are built only from the
            // record and CarInterface, not from this object.
            this.obd.setAnswer(answer);
            this.obdAnswer = answer;
            this.obdString = obd.getRequestString();
            return getResult();
        } catch (AdpException ex) {
            throw ex;
        }
    }

    /**
     * Runs calcResult and then settles the unit slot. The sentinel becomes an empty string. An
     * empty unit is filled from the record's unit resource when that id is non-zero. Any unit a
     * decoder already set is kept.
     */
    private String[] getResult() throws AdpException {
        try {
            // An AdpException from calcResult leaves before the unit handling, so no partly
            // processed result is returned.
            String[] s = calcResult();
            if (AdpTools.logLevel > 0) {
                System.out.println("ADP Interpreter (" + obd.getInterpreterID() + ") Result: " + s);
            }

            // s[1] is read without a null or length check, so every decoder's result needs at
            // least two elements and a non-null unit.
            if (s[1].equals(DO_NOT_ENTER_UNIT)) {
                s[1] = "";
            } else {
                if (s[1].length() == 0) {
                    try {
                        // A unit id of 0 leaves the slot empty; any other id is replaced by its
                        // resource text.
                        if (obd.getUnit() != 0) {
                            s[1] = ci.getResource(obd.getUnit());
                        }
                    } catch (Exception ex) {
                        // A failed resource lookup does not fail the result: the value is still
                        // returned, with an empty unit.
                        s[1] = "";
                    }
                }
            }

            return s;
        } catch (AdpException ex) {
            throw ex;
        }
    }

    /**
     * Decodes like getResult but with the record's TolkF mode switched on. It returns the
     * decoder's pair as is, without getResult's unit handling, so a sentinel unit reaches the
     * caller unchanged. The mode is switched off only after a successful decode; if calcResult
     * throws, the record keeps TolkF on.
     */
    public String[] getResultUsingTolkF(OBDData obd, String answer) throws AdpException {
        this.obd = obd;
        this.obd.setAnswer(answer);
        this.obdAnswer = answer;
        this.obdString = obd.getRequestString();
        try {
            // The mode is set on the stored record before calcResult builds the decoder from it.
            obd.useTolkF(true);
            String[] s = calcResult();
            if (AdpTools.logLevel > 0) {
                System.out.println("ADP Interpreter (" + obd.getInterpreterID() + ") Result: " + s);
            }
            obd.useTolkF(false);
            return s;
        } catch (AdpException ex) {
            throw ex;
        }
    }

    /**
     * Builds a new record from a request string and an answer, replacing any previous one.
     * Afterwards calcResult can run without the caller supplying an OBDData.
     */
    public void setAnswerAndOBDString(String obdAnswer, String obdString) {
        this.obdAnswer = obdAnswer;
        this.obdString = obdString;
        // The answer comes from the field that was just set, so the record and this object hold
        // the same answer.
        obd = new OBDData(obdString, this.obdAnswer);
    }

    /**
     * Picks the decoder from the record's interpreter number, builds a new instance for this call
     * and returns its two-element result. Numbers without a case end in AdpException 3000: 7, 8,
     * 12 to 14, 23 to 25, 70, 79, 80, 89, and anything above 236 other than 999. An AdpException
     * from a decoder passes through unchanged; any other exception becomes AdpException 14, naming
     * the interpreter number.
     */
    public String[] calcResult() throws AdpException {
        // Read outside the try, so a missing record fails with NullPointerException instead of
        // being wrapped as code 14.
        int interpreter = obd.getInterpreterID();

        try {
            switch (interpreter) {
                // Numbers 3 to 6 share one decoder class, which is also given the number itself.
                case 3:
                    return new Interpreter_HighLow(obd, ci, 3).getResult();
                // Number 0 does no decoding: it returns value "1" with an empty unit, which
                // getResult then fills from the record's unit id if that id is non-zero.
                case 0: {
                    String[] s = new String[2];
                    s[0] = "1";
                    s[1] = "";
                    return s;
                }
                // Numbers 1 and 2 share Interpreter_1And2 and differ only in the boolean flag:
                // false for 1, true for 2.
                case 1:
                    return new Interpreter_1And2(obd, ci, false).getResult();
                case 2:
                    return new Interpreter_1And2(obd, ci, true).getResult();
                case 4:
                    return new Interpreter_HighLow(obd, ci, 4).getResult();
                case 5:
                    return new Interpreter_HighLow(obd, ci, 5).getResult();
                case 6:
                    return new Interpreter_HighLow(obd, ci, 6).getResult();
                case 9:
                    return new Interpreter_9(obd, ci).getResult();
                case 10:
                    return new Interpreter_10(obd, ci).getResult();
                case 11:
                    return new Interpreter_11(obd, ci).getResult();
                case 15:
                    return new Interpreter_15(obd, ci).getResult();
                case 16:
                    return new Interpreter_16(obd, ci).getResult();
                case 17:
                    return new Interpreter_17(obd, ci).getResult();
                case 18:
                    return new Interpreter_18(obd, ci).getResult();
                case 19:
                    return new Interpreter_19(obd, ci).getResult();
                case 20:
                    return new Interpreter_20(obd, ci).getResult();
                case 21:
                    return new Interpreter_21(obd, ci).getResult();
                case 22:
                    return new Interpreter_22(obd, ci).getResult();
                case 26:
                    return new Interpreter_26(obd, ci).getResult();
                case 27:
                    return new Interpreter_27(obd, ci).getResult();
                // Decoders 28, 29, 30, 180, 182, 191 and 230 are given this object instead of the
                // record and CarInterface, and 236 gets this object as well as both of them. For
                // these decoders, the fields set by the entry point must belong to the current
                // request.
                case 28:
                    return new Interpreter_28(this).getResult();
                case 29:
                    return new Interpreter_29(this).getResult();
                case 30:
                    return new Interpreter_30(this).getResult();
                case 31:
                    return new Interpreter_31(obd, ci).getResult();
                case 32:
                    return new Interpreter_32(obd, ci).getResult();
                case 33:
                    return new Interpreter_33(obd, ci).getResult();
                case 34:
                    return new Interpreter_34(obd, ci).getResult();
                case 35:
                    return new Interpreter_35(obd, ci).getResult();
                case 36:
                    return new Interpreter_36(obd, ci).getResult();
                case 37:
                    return new Interpreter_37(obd, ci).getResult();
                case 38:
                    return new Interpreter_38(obd, ci).getResult();
                case 39:
                    return new Interpreter_39(obd, ci).getResult();
                case 40:
                    return new Interpreter_40(obd, ci).getResult();
                case 41:
                    return new Interpreter_41(obd, ci).getResult();
                case 42:
                    return new Interpreter_42(obd, ci).getResult();
                case 43:
                    return new Interpreter_43(obd, ci).getResult();
                case 44:
                    return new Interpreter_44(obd, ci).getResult();
                case 45:
                    return new Interpreter_45(obd, ci).getResult();
                case 46:
                    return new Interpreter_46(obd, ci).getResult();
                case 47:
                    return new Interpreter_47(obd, ci).getResult();
                case 48:
                    return new Interpreter_48(obd, ci).getResult();
                case 49:
                    return new Interpreter_49(obd, ci).getResult();
                case 50:
                    return new Interpreter_50(obd, ci).getResult();
                case 51:
                    return new Interpreter_51(obd, ci).getResult();
                case 52:
                    return new Interpreter_52(obd, ci).getResult();
                case 53:
                    return new Interpreter_53(obd, ci).getResult();
                case 54:
                    return new Interpreter_54(obd, ci).getResult();
                case 55:
                    return new Interpreter_55(obd, ci).getResult();
                case 56:
                    return new Interpreter_56(obd, ci).getResult();
                case 57:
                    return new Interpreter_57(obd, ci).getResult();
                case 58:
                    return new Interpreter_58(obd, ci).getResult();
                case 59:
                    return new Interpreter_59(obd, ci).getResult();
                case 60:
                    return new Interpreter_60(obd, ci).getResult();
                case 61:
                    return new Interpreter_61(obd, ci).getResult();
                case 62:
                    return new Interpreter_62(obd, ci).getResult();
                case 63:
                    return new Interpreter_63(obd, ci).getResult();
                case 64:
                    return new Interpreter_64(obd, ci).getResult();
                case 65:
                    return new Interpreter_65(obd, ci).getResult();
                case 66:
                    return new Interpreter_66(obd, ci).getResult();
                case 67:
                    return new Interpreter_67(obd, ci).getResult();
                case 68:
                    return new Interpreter_68(obd, ci).getResult();
                case 69:
                    return new Interpreter_69(obd, ci).getResult();
                // Both bit groups go to the same method, which reads the test kind and the bit
                // number back out of the decimal digits of the interpreter number. The digits 0
                // and 9 stay unlisted because they would index outside an eight-character bit
                // string.
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 77:
                case 78:
                    //interpreter 7x: check that bit x is set
                    return getBitCheckResult(interpreter);

                case 81:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                case 88:
                    //interpreter 8x: check that bit x is clear
                    return getBitCheckResult(interpreter);
                case 90:
                    return new Interpreter_90(obd, ci).getResult();
                case 91:
                    return new Interpreter_91(obd, ci).getResult();
                case 92:
                    return new Interpreter_92(obd, ci).getResult();
                case 93:
                    return new Interpreter_93(obd, ci).getResult();
                case 94:
                    return new Interpreter_94(obd, ci).getResult();
                case 95:
                    return new Interpreter_95(obd, ci).getResult();
                case 96:
                    return new Interpreter_96(obd, ci).getResult();
                case 97:
                    return new Interpreter_97(obd, ci).getResult();
                case 98:
                    return new Interpreter_98(obd, ci).getResult();
                case 99:
                    return new Interpreter_99(obd, ci).getResult();
                case 100:
                    return new Interpreter_100(obd, ci).getResult();
                case 101:
                    return new Interpreter_101(obd, ci).getResult();
                case 102:
                    return new Interpreter_102(obd, ci).getResult();
                case 103:
                    return new Interpreter_103(obd, ci).getResult();
                case 104:
                    return new Interpreter_104(obd, ci).getResult();
                case 105:
                    return new Interpreter_105(obd, ci).getResult();
                case 106:
                    return new Interpreter_106(obd, ci).getResult();
                case 107:
                    return new Interpreter_107(obd, ci).getResult();
                case 108:
                    return new Interpreter_108(obd, ci).getResult();
                case 109:
                    return new Interpreter_109(obd, ci).getResult();
                case 110:
                    return new Interpreter_110(obd, ci).getResult();
                case 111:
                    return new Interpreter_111(obd, ci).getResult();
                case 112:
                    return new Interpreter_112(obd, ci).getResult();
                case 113:
                    return new Interpreter_113(obd, ci).getResult();
                case 114:
                    return new Interpreter_114(obd, ci).getResult();
                case 115:
                    return new Interpreter_115(obd, ci).getResult();
                case 116:
                    return new Interpreter_116(obd, ci).getResult();
                case 117:
                    return new Interpreter_117(obd, ci).getResult();
                case 118:
                    return new Interpreter_118(obd, ci).getResult();
                case 119:
                    return new Interpreter_119(obd, ci).getResult();
                case 120:
                    return new Interpreter_120(obd, ci).getResult();
                case 121:
                    return new Interpreter_121(obd, ci).getResult();
                case 122:
                    return new Interpreter_122(obd, ci).getResult();
                case 123:
                    return new Interpreter_123(obd, ci).getResult();
                case 124:
                    return new Interpreter_124(obd, ci).getResult();
                case 125:
                    return new Interpreter_125(obd, ci).getResult();
                case 126:
                    return new Interpreter_126(obd, ci).getResult();
                case 127:
                    return new Interpreter_127(obd, ci).getResult();
                case 128:
                    return new Interpreter_128(obd, ci).getResult();
                case 129:
                    return new Interpreter_129(obd, ci).getResult();
                case 130:
                    return new Interpreter_130(obd, ci).getResult();
                case 131:
                    return new Interpreter_131(obd, ci).getResult();
                case 132:
                    return new Interpreter_132(obd, ci).getResult();
                case 133:
                    return new Interpreter_133(obd, ci).getResult();
                case 134:
                    return new Interpreter_134(obd, ci).getResult();
                case 135:
                    return new Interpreter_135(obd, ci).getResult();
                case 136:
                    return new Interpreter_136(obd, ci).getResult();
                case 137:
                    return new Interpreter_137(obd, ci).getResult();
                case 138:
                    return new Interpreter_138(obd, ci).getResult();
                case 139:
                    return new Interpreter_139(obd, ci).getResult();
                case 140:
                    return new Interpreter_140(obd, ci).getResult();
                case 141:
                    return new Interpreter_141(obd, ci).getResult();
                case 142:
                    return new Interpreter_142(obd, ci).getResult();
                case 143:
                    return new Interpreter_143(obd, ci).getResult();
                case 144:
                    return new Interpreter_144(obd, ci).getResult();
                case 145:
                    return new Interpreter_145(obd, ci).getResult();
                case 146:
                    return new Interpreter_146(obd, ci).getResult();
                case 147:
                    return new Interpreter_147(obd, ci).getResult();
                case 148:
                    return new Interpreter_148(obd, ci).getResult();
                case 149:
                    return new Interpreter_149(obd, ci).getResult();
                case 150:
                    return new Interpreter_150(obd, ci).getResult();
                case 151:
                    return new Interpreter_151(obd, ci).getResult();
                case 152:
                    return new Interpreter_152(obd, ci).getResult();
                case 153:
                    return new Interpreter_153(obd, ci).getResult();
                case 154:
                    return new Interpreter_154(obd, ci).getResult();
                case 155:
                    return new Interpreter_155(obd, ci).getResult();
                case 156:
                    return new Interpreter_156(obd, ci).getResult();
                case 157:
                    return new Interpreter_157(obd, ci).getResult();
                case 158:
                    return new Interpreter_158(obd, ci).getResult();
                case 159:
                    return new Interpreter_159(obd, ci).getResult();
                case 160:
                    return new Interpreter_160(obd, ci).getResult();
                case 161:
                    return new Interpreter_161(obd, ci).getResult();
                case 162:
                    return new Interpreter_162(obd, ci).getResult();
                case 163:
                    return new Interpreter_163(obd, ci).getResult();
                case 164:
                    return new Interpreter_164(obd, ci).getResult();
                case 165:
                    return new Interpreter_165(obd, ci).getResult();
                case 166:
                    return new Interpreter_166(obd, ci).getResult();
                case 167:
                    return new Interpreter_167(obd, ci).getResult();
                case 168:
                    return new Interpreter_168(obd, ci).getResult();
                case 169:
                    return new Interpreter_169(obd, ci).getResult();
                case 170:
                    return new Interpreter_170(obd, ci).getResult();
                case 171:
                    return new Interpreter_171(obd, ci).getResult();
                case 172:
                    return new Interpreter_172(obd, ci).getResult();
                case 173:
                    return new Interpreter_173(obd, ci).getResult();
                case 174:
                    return new Interpreter_174(obd, ci).getResult();
                case 175:
                    return new Interpreter_175(obd, ci).getResult();
                case 176:
                    return new Interpreter_176(obd, ci).getResult();
                case 177:
                    return new Interpreter_177(obd, ci).getResult();
                case 178:
                    return new Interpreter_178(obd, ci).getResult();
                case 179:
                    return new Interpreter_179(obd, ci).getResult();
                case 180:
                    return new Interpreter_180(this).getResult();
                case 181:
                    return new Interpreter_181(obd, ci).getResult();
                case 182:
                    return new Interpreter_182(this).getResult();
                case 183:
                    return new Interpreter_183(obd, ci).getResult();
                case 184:
                    return new Interpreter_184(obd, ci).getResult();
                case 185:
                    return new Interpreter_185(obd, ci).getResult();
                case 186:
                    return new Interpreter_186(obd, ci).getResult();
                case 187:
                    return new Interpreter_187(obd, ci).getResult();
                case 188:
                    return new Interpreter_188(obd, ci).getResult();
                case 189:
                    return new Interpreter_189(obd, ci).getResult();
                case 190:
                    return new Interpreter_190(obd, ci).getResult();
                case 191:
                    return new Interpreter_191(this).getResult();
                case 192:
                    return new Interpreter_192(obd, ci).getResult();
                case 193:
                    return new Interpreter_193(obd, ci).getResult();
                case 194:
                    return new Interpreter_194(obd, ci).getResult();
                case 195:
                    return new Interpreter_195(obd, ci).getResult();
                case 196:
                    return new Interpreter_196(obd, ci).getResult();
                case 197:
                    return new Interpreter_197(obd, ci).getResult();
                case 198:
                    return new Interpreter_198(obd, ci).getResult();
                case 199:
                    return new Interpreter_199(obd, ci).getResult();
                case 200:
                    return new Interpreter_200(obd, ci).getResult();
                case 201:
                    return new Interpreter_201(obd, ci).getResult();
                case 202:
                    return new Interpreter_202(obd, ci).getResult();
                case 203:
                    return new Interpreter_203(obd, ci).getResult();
                case 204:
                    return new Interpreter_204(obd, ci).getResult();
                case 205:
                    return new Interpreter_205(obd, ci).getResult();
                case 206:
                    return new Interpreter_206(obd, ci).getResult();
                case 207:
                    return new Interpreter_207(obd, ci).getResult();
                case 208:
                    return new Interpreter_208(obd, ci).getResult();
                case 209:
                    return new Interpreter_209(obd, ci).getResult();
                case 210:
                    return new Interpreter_210(obd, ci).getResult();
                case 211:
                    return new Interpreter_211(obd, ci).getResult();
                case 212:
                    return new Interpreter_212(obd, ci).getResult();
                case 213:
                    return new Interpreter_213(obd, ci).getResult();
                case 214:
                    return new Interpreter_214(obd, ci).getResult();
                case 215:
                    return new Interpreter_215(obd, ci).getResult();
                case 216:
                    return new Interpreter_216(obd, ci).getResult();
                case 217:
                    return new Interpreter_217(obd, ci).getResult();
                case 218:
                    return new Interpreter_218(obd, ci).getResult();
                case 219:
                    return new Interpreter_219(obd, ci).getResult();
                case 220:
                    return new Interpreter_220(obd, ci).getResult();
                case 221:
                    return new Interpreter_221(obd, ci).getResult();
                case 222:
                    return new Interpreter_222(obd, ci).getResult();
                case 223:
                    return new Interpreter_223(obd, ci).getResult();
                case 224:
                    return new Interpreter_224(obd, ci).getResult();
                case 225:
                    return new Interpreter_225(obd, ci).getResult();
                case 226:
                    return new Interpreter_226(obd, ci).getResult();
                case 227:
                    return new Interpreter_227(obd, ci).getResult();
                case 228:
                    return new Interpreter_228(obd, ci).getResult();
                case 229:
                    return new Interpreter_229(obd, ci).getResult();
                case 230:
                    return new Interpreter_230(this).getResult();
                case 231:
                    return new Interpreter_231(obd, ci).getResult();
                case 232:
                    return new Interpreter_232(obd, ci).getResult();
                case 233:
                    return new Interpreter_233(obd, ci).getResult();
                case 234:
                    return new Interpreter_234(obd, ci).getResult();
                case 235:
                    return new Interpreter_235(obd, ci).getResult();
                case 236:
                    return new Interpreter_236( this, obd, ci).getResult();
                case 999:
                    return new interpreter_999(obd, ci).getResult();
                // Logged through the CarInterface and thrown as 3000. The catch below rethrows it
                // unchanged because it is already an AdpException.
                default:
                    ci.ciDebug("*** OBDInterpreter calcResult() unknown interpreter");
                    throw (new AdpException(3000, "Unknown interpreter"));
            }
        } catch (Exception ex) {
            ci.ciDebug("*** OBDInterpreter calcResult() exception");
            if (ex instanceof AdpException) {
                throw (AdpException) ex;
            }
            
            // For example, a NumberFormatException with message "For input string: x" in decoder
            // 42 becomes code 14 with the text "Interpreter (42) Error:
            // java.lang.NumberFormatException For input string: x".
            String description = ex.getClass().getName() + " " + ex.getMessage();
            throw (new AdpException(14, "Interpreter (" + interpreter + ") Error: " + description));

        }
    }

    /**
     * Decodes numbers 71 to 78 and 81 to 88 by testing one bit of one data byte. The answer is one
     * of two resource texts: the record's unit id when the test passes and that id plus one when
     * it fails. The unit slot keeps the sentinel on every path, so getResult shows no unit for
     * these numbers.
     */
    private String[] getBitCheckResult(int interpreterId) throws AdpException {
        String[] res = new String[2];
        res[0] = "---";
        res[1] = DO_NOT_ENTER_UNIT;
        final char CHECKIFONE = '7';
        final char CHECKIFZERO = '8';
        boolean bitCheck = false;

        // The decimal form of the number supplies both parameters. Its first character selects
        // whether the bit must be set or clear, and the digit extracted by AdpTools.copy is the
        // bit number, 1 to 8 for the numbers routed here.
        String interpreterStr = Integer.toString(interpreterId);
        int bitToCheck = AdpTools.strToInt(AdpTools.copy(interpreterStr, 1, 1));

        // Byte numbers on the record count from 1; the read below subtracts 1 to index the data
        // bytes.
        final int byteToCheck = obd.getByteNr_G();

        // When the answer has too few data bytes, AdpTools decides between returning its
        // missing-data value with the sentinel unit and throwing code 15. For example, byte 5 in a
        // 3-byte answer gives "expected: 5 found: 3".
        if (byteToCheck > obd.getDataBytesCount()) {
            if (!AdpTools.throwMissingDataException()) {
                res[0] = AdpTools.getMissingDataValue();
                return res;
            }
            throwMissingDataException(byteToCheck, obd.getDataBytesCount());
        }

        // charAt(8 - bit) assumes an eight-character binary string, so bit 1 reads the last
        // character and bit 8 the first.
        final String bitStr = AdpTools.intToBinStr(obd.getDataByte(byteToCheck - 1));

        // Example: with bitStr "00000100", bit 3 reads index 5, which is '1', so number 73 passes
        // and 83 fails.
        if (interpreterStr.charAt(0) == CHECKIFONE) {
            if (bitStr.charAt(8 - bitToCheck) == '1') {
                bitCheck = true;
            } else {
                bitCheck = false;
            }
        } else if (interpreterStr.charAt(0) == CHECKIFZERO) {
            if (bitStr.charAt(8 - bitToCheck) == '0') {
                bitCheck = true;
            } else {
                bitCheck = false;
            }
        }

        // A pass shows the resource with the record's unit id and a fail shows the next id; for
        // unit 500 that is resource 500 or 501.
        if (bitCheck) {
            res[0] = ci.getResource(obd.getUnit());
        } else {
            res[0] = ci.getResource(1 + obd.getUnit());
        }

        return res;
    }

    /**
     * Always throws, so its call in getBitCheckResult never returns to the byte read that follows.
     * Code 15 carries the wanted byte number and the available count.
     */
    private void throwMissingDataException(int wantByte, int available) throws AdpException {
        throw (new AdpException(15, "Not enough data bytes in answer (expected: " + wantByte + " found: " + available + ")"));
    }
    
    
    /**
     * Returns the map for a block number starting at 1, first appending empty maps until the list
     * is long enough. The returned map is the stored one, so changes the caller makes remain for
     * later calls with the same number.
     */
    public HashMap<Integer, Integer> getUDSIdTable( int blockNbr) {
        // Appends from the current size up to blockNbr. For an empty list and blockNbr 3 it adds
        // three maps, and a later call with 2 adds none.
        for( int i = UDSIdTable.size() ; i < blockNbr ; i++ ) {
            HashMap<Integer, Integer> UDSTable = new HashMap<Integer, Integer>();
            UDSIdTable.add( UDSTable );            
        }
        
        // A block number of 0 or below skips the loop and makes get fail with
        // IndexOutOfBoundsException.
        return UDSIdTable.get( blockNbr - 1);
    }
    
}
