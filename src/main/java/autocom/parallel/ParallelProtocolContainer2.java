/*
 * Loads a protocol of space-separated command lines and keeps those whose first character matches
 * the mode. It walks them with a cursor, currentPos, that every getter reads. A caller calls
 * getNextLine until it returns false and reads the current line's fields. It then reports a
 * measured reading through setValue and isValueWithinRange, or a yes/no reply through setAnswer.
 * Both setters write numbered flags that later lines name in field 5, and setAnswer can also move
 * the cursor to another line. Limits and units come from fixed token positions of the current
 * line, and getFinalResults counts the failed checks.
 */
package autocom.parallel;

import autocom.basic.Tools;

import java.text.DecimalFormat;
import java.util.Vector;

public class ParallelProtocolContainer2 {

    /**
     * Kept command lines in protocol order; currentPos, the jump targets in setAnswer and
     * getIndexByPinName all refer to positions in this vector.
     */
    private Vector parallelStrs = new Vector();
    /**
     * Indexed like parallelStrs and holds raw strings, so "OK" and "OL" readings stay as text.
     */
    private String[] valueStrs; // values to a given test
    /**
     * Set by isValueWithinRange for the current line; lines never checked stay false and do not
     * count in getFinalResults.
     */
    private boolean[] test_failed;
    private boolean[] test_visible;
    /**
     * Two decimals, so a limit of 1.5 prints as "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Index of the current line in parallelStrs; it is -1 before the first getNextLine.
     */
    private int currentPos;
    /**
     * Condition flags: setValue and setAnswer write the one numbered by field 21, and getNextLine
     * reads the one numbered by field 5; that number must be 0 to 39.
     */
    private boolean flags[] = new boolean[40];
    private String protocol_name;

    /**
     * The three arrays are sized once from the kept lines, so every index into them is a position
     * in parallelStrs.
     */
    public ParallelProtocolContainer2(String name, String protocolCmds,int mode) {
       
        protocol_name = name;
        // mode 1 = A, B, C, D, Q
        // mode 2 = F
        // mode 3 = E
        // mode 4 = 0
        
        String[] strs = Tools.getStringArray(protocolCmds, "\n\r");

        for (int i = 0; i < strs.length; i++) {
            // Lines starting with "#" are dropped in every mode before the first-character test,
            // and a mode other than 1 to 4 keeps no lines.
            if (!strs[i].startsWith("#")) {
                switch (mode){
                    case 1:
                        if (strs[i].startsWith("A")) parallelStrs.addElement(strs[i]);
                        if (strs[i].startsWith("B")) parallelStrs.addElement(strs[i]); 
                        if (strs[i].startsWith("C")) parallelStrs.addElement(strs[i]);
                        if (strs[i].startsWith("D")) parallelStrs.addElement(strs[i]);
                        if (strs[i].startsWith("Q")) parallelStrs.addElement(strs[i]);
                        break;
                    case 2:
                        if (strs[i].startsWith("F")) parallelStrs.addElement(strs[i]);
                        break;
                    case 3:
                        if (strs[i].startsWith("E")) parallelStrs.addElement(strs[i]);
                        break;
                    case 4:
                        if(strs[i].startsWith("0")) parallelStrs.addElement(strs[i]);
                        break;
                }
            }
        }

        valueStrs = new String[parallelStrs.size()];
        test_failed = new boolean[parallelStrs.size()];
        test_visible = new boolean[parallelStrs.size()];
        reset();
    }

    /**
     * Counts all kept lines, including ones getNextLine may skip.
     */
    public int getMessurementCount() {
        return parallelStrs.size();
    }

    /**
     * Only the cursor is rewound; flags, readings and failure marks are kept.
     */
    public void reset() {
        currentPos = -1;
    }

    /**
     * Returns false when the cursor is already at the last index (or the list is empty), without
     * moving it further.
     */
    public boolean getNextLine() {
        String[] strs;
        // The loop stops on a line whose field 5 is "0", or whose field 5 names a flag that is
        // set; for Q lines and all others, a nonzero field 5 with an unset flag is skipped. For
        // example, a line with field 5 "3" runs only after flags[3] has been set true.
        do {
            if (currentPos >= (parallelStrs.size() - 1)) {
                return false;
            }
            strs = Tools.getStringArray((String) parallelStrs.elementAt(++currentPos), " ");
        } while ((!"Q".equals(strs[0]) || !"0".equals(strs[5])) && // Q 0 ist wird weiter ausgefhrt
                ("Q".equals(strs[0]) && !"0".equals(strs[5]) ? !flags[Tools.getInt(strs[5])] :
                (!"0".equals(strs[5]) && !flags[Tools.getInt(strs[5])])));
        return true;
    }

    public String getMessurementCmd() {
        return (String) parallelStrs.elementAt(currentPos);
    }

       /**
        * Returns every kept line, including those getNextLine would skip.
        */
       public String[] getMessurementCmds() {
        return (String[])Tools.vectorToArray(String.class,parallelStrs);
    }
       
    /**
     * The reading is stored first because getMin and getMax call getUnit, which reads it back. An
     * "OK" or "OL" reading therefore gives unit 0 and unscaled limits.
     */
    public void setValue(String value) {
        if (currentPos >= valueStrs.length) {
            return;
        }
        valueStrs[currentPos] = value;
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        if (strs.length < 22) {
            return;
        }
        // With at least 22 tokens and a nonzero field 21, that flag becomes true when the reading
        // lies within getMin..getMax, bounds included, and false otherwise.
        if (!"0".equals(strs[21])) {
            double max = getMax();
            double min = getMin();

            double dval = Tools.getDouble(value);

            if (dval >= min && dval <= max) {
                flags[Tools.getInt(strs[21])] = true;
            } else {
                flags[Tools.getInt(strs[21])] = false;
            }
        }
    }

    public double getValue() {
        return Tools.getDouble(valueStrs[currentPos]);
    }

    /**
     * "OK" and "OL" pass through as text; any other reading is parsed and shown with two decimals.
     */
    public String getValueStr() {
        if ("OK".equals(valueStrs[currentPos]) || "OL".equals(valueStrs[currentPos])) {
            return valueStrs[currentPos];
        }
        return df.format(getValue());
    }

    public String getMinStr() {
        if ("OK".equals(valueStrs[currentPos]) || "OL".equals(valueStrs[currentPos])) {
            return "";
        }
        return df.format(getMin());
    }

    /**
     * True only for a non-Q line with at least 14 tokens whose field 4 is "8".
     */
    public boolean showOscilloscope() {
        if ("Q".equals(getCommandType())) {
            return false;
        }
        String[] strs = Tools.getStringArray(getMessurementCmd(), " ");
        if (strs.length < 14) {
            return false;
        }
        if ("8".equals(strs[4])) {
            return true;
        }
        return false;
    }

    /**
     * Unit codes come from getUnit, so an "OK" or "OL" reading gives unit 0 and the result false.
     */
    public boolean canMeasureWithOsci() {
        if (getUnit() == 20001) {
            return true;
        }
        if (getUnit() == 20002) {
            return true;
        }
        if (getUnit() == 20003) {
            return true;
        }
        if (getUnit() == 20004) {
            return true;
        }
        if (getUnit() == 20007) {
            return true;
        }
       if (getUnit() == 20008) {
            return true;
        }
       return false;
    }

    /**
     * Accepts the same units as canMeasureWithOsci plus 20005 and 20006.
     */
    public boolean canMeasureWithProbe() {
        if (getUnit() == 20001) {
            return true;
        }
        if (getUnit() == 20002) {
            return true;
        }
        if (getUnit() == 20003) {
            return true;
        }
        if (getUnit() == 20004) {
            return true;
        }
        if (getUnit() == 20005) {
            return true;
        }
        if (getUnit() == 20006) {
            return true;
        }
        if (getUnit() == 20007) {
            return true;
        }
        if (getUnit() == 20008) {
            return true;
        }
        return false;
    }

    /**
     * Units 20001 to 20004 give 1, 20005 and 20006 give 2, and 20007 and 20008 give 3; any other
     * unit falls back to 1.
     */
    public int getType() { // probe
        if (getUnit() == 20001) {
            return 1;
        }
        if (getUnit() == 20002) {
            return 1;
        }
        if (getUnit() == 20003) {
            return 1;
        }
        if (getUnit() == 20004) {
            return 1;
        }
        if (getUnit() == 20005) {
            return 2;
        }
        if (getUnit() == 20006) {
            return 2;
        }
        if (getUnit() == 20007) {
            return 3;
        }
       if (getUnit() == 20008) {
            return 3;
        }
       
       return 1;            
        
    }

    

    /**
     * The lower limit is field 15, divided by 1000 for unit 20002 and by 100 for unit 20019; for
     * example, "1500" with unit 20002 gives 1.5.
     */
    public double getMin() {
        double d;
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");

        if (getUnit() == 20002) {
            d = Tools.getDouble(strs[15]) / 1000;
        } else if (getUnit() == 20019) { // stored scaled by 100
            d = Tools.getDouble(strs[15]) / 100;
       } else {
            d = Tools.getDouble(strs[15]);
        }

        return d;
    }

    /**
     * Units 20008 and 20018 have only a lower limit, so ">>" is shown instead of a number.
     */
    public String getMaxStr() {
        if ("OK".equals(valueStrs[currentPos]) || "OL".equals(valueStrs[currentPos])) {
            return "";
        }
        if (getUnit() == 20008) {
            return ">>";
        }
       if (getUnit() == 20018) {
            return ">>";
        }
        return df.format(getMax());
    }

    /**
     * When field 16 is "1", the maximum is the stored reading of the earlier line whose field 2
     * equals this line's field 14, plus field 17 (scaled as in getMin) times field 19. For
     * example, a reading of 12.0 with unit 20002, field 17 "500" and field 19 "2" gives 12.0 + 0.5
     * × 2 = 13.0. Otherwise field 14 itself, scaled, is the maximum.
     */
    public double getMax() { // Maximalwert wird hier berechnet
        double d;
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");

        if ("1".equals(strs[16])) {
            int i = getIndexByPinName(strs[14]);
            // With no earlier match the maximum is -1, so any reading above -1 fails the upper
            // bound.
            if (i == -1) {
                return -1;
            }
            double d1 = Tools.getDouble(valueStrs[i]);

            if (getUnit() == 20002) {
                double d2 = Tools.getDouble(strs[17]) / 1000;
                d2 *= Tools.getDouble(strs[19]);
                return d1 + d2;
            } 
            if (getUnit() == 20019) {
                double d2 = Tools.getDouble(strs[17]) / 100;
                d2 *= Tools.getDouble(strs[19]);
                return d1 + d2;
            } 
            double d2 = Tools.getDouble(strs[17]);
            d2 *= Tools.getDouble(strs[19]);
            return d1 + d2;

        } else {
            if (getUnit() == 20002) {
                d = Tools.getDouble(strs[14]) / 1000;
            } else if (getUnit() == 20019) {
                d = Tools.getDouble(strs[14]) / 100;
            } else {
                d = Tools.getDouble(strs[14]);
            }
        }

        return d;
    }

    public int getInternalPinname() {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        return Tools.getInt(strs[2]);
    }

    public String getPinname() {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        return strs[3];
    }

    public int getFunction() {
        return getFunction(currentPos);
    }

    public int getFunction(int pos) {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(pos), " ");
        return Tools.getInt(strs[6]);
    }

    /**
     * "OK" and "OL" readings have no unit and give 0; otherwise ACLRetrieveUnit maps the code in
     * field 4.
     */
    public int getUnit() {
        if ("OK".equals(valueStrs[currentPos]) || "OL".equals(valueStrs[currentPos])) {
            return 0;
        }
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        return ACLRetrieveUnit(Tools.getInt(strs[4]));
    }

    
      /**
       * Codes 6, 20 and 24 to 32 map to 0, and so does any unlisted code, such as one above 34,
       * because it leaves textId at its initial 0.
       */
      private int ACLRetrieveUnit(int matF)
     {
        int textId = 0;
        switch(matF)
        {
            case 0:
            case 2:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 23:
            case 33:
            case 34:
                textId = 20002;
                break;

            case 1:
            case 11:
                textId = 20005;
                break;

            case 3:
            case 14:
            case 15:
                textId = 20008;
                break;

            case 4:
            case 16:
            case 17:
                textId = 20019;
                break;

            case 5:
            case 18:
            case 19:
                textId = 20018;
                break;

            case 7:
                textId = 20042;
                break;

            case 21:
            case 22:
                textId = 20026;
                break;
 
            case 6:
            case 20:                
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                textId = 0;
                break;
        }
        return textId;
    }
      
      
    /**
     * Searches only lines before the current one and compares field 2, not the field 3 that
     * getPinname returns; it returns the first match or -1.
     */
    public int getIndexByPinName(String pinname) {
        for (int i = 0; i < currentPos; i++) {
            String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(i), " ");
            if (pinname.equals(strs[2])) {
                return i;
            }
        }
        return -1;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Field 13 equal to "3" marks a hidden test; any other value records the current line as
     * visible.
     */
    public boolean isHiddenTest() {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        if ("3".equals(strs[13])) {
            return true;
        }

        test_visible[currentPos] = true;

        return false;
    }

    public String getCommandType() {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        return strs[0];
    }

    /**
     * Field 14 is the target position for "yes" and field 15 for any other answer. A nonzero field
     * 21 becomes true on "yes" and false otherwise, which then gates later lines in getNextLine.
     */
    public void setAnswer(String str) {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(currentPos), " ");
        
        if ("yes".equals(str)) {
            // currentPos = nextPositionJA - 1 because at the end the command getNextLine of class ParallelProtocolContainer
            //  increases currentPos by + 1 
            currentPos = Tools.getInt(strs[14])-1;
            
            if (!"0".equals(strs[21])) {
                flags[Tools.getInt(strs[21])] = true;
            }
            
        } else {
            currentPos = Tools.getInt(strs[15])-1; // nextPositionNEIN
            if (!"0".equals(strs[21])) {
                flags[Tools.getInt(strs[21])] = false;
            }
        }
        
    }

    public int getQuestion() {
        return getQuestion(currentPos);
    }

    public int getQuestion(int pos) {
        String[] strs = Tools.getStringArray((String) parallelStrs.elementAt(pos), " ");
        return Tools.getInt(strs[7]);
    }

    /**
     * An "OK" or "OL" reading has unit 0 and so skips both lower-limit checks. A 20008 or 20018
     * reading below its minimum falls through to the full min..max check.
     */
    public boolean isValueWithinRange() {
        // these units only have a lower limit
        if (getUnit() == 20008 && (getValue() >= getMin())) {
            test_failed[currentPos] = false;
            return true;
        }
        
       if (getUnit() == 20018 && (getValue() >= getMin())) {
            test_failed[currentPos] = false;
            return true;
        }
       
        if ("OK".equals(getValueStr())) {
            test_failed[currentPos] = false;
            return true;
        }

        if ("OL".equals(getValueStr())) {
            test_failed[currentPos] = true;
            return false;
        }

        if (getValue() >= getMin() && getValue() <= getMax()) {
            test_failed[currentPos] = false;
            return true;
        }

        test_failed[currentPos] = true;

        return false;
    }

    /**
     * Counts the lines whose last check failed; a line checked again after a jump keeps only its
     * latest result.
     */
    public int getFinalResults() {
        int failure_count = 0;

        for (int i = 0; i < test_failed.length; i++) {
            if (test_failed[i]) {
                failure_count++;
            }
        }

        return failure_count;
    }

    public String getProtocolName() {
        return protocol_name;
    }
}
