package autocom.obd;

import autocom.adpinterface.AdpTools;
import autocom.basic.AdpInterfaceCallback;
import autocom.basic.Tools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

/**
 * Parses one ECU protocol text into command lists by line prefix. For most command types it also
 * builds groups keyed by field 4 of the line. Vectors keep file order. The constructor fills all
 * state except the selected write and component group, which setWRGroup and setCGroup replace on
 * each call.
 */
public class OBD1ProtocolContainer2 {

    /**
     * Return values of getCType.
     */
    public static final int CTYPE_NORMAL = 10;
    public static final int CTYPE_VAG = 20;

    /**
     * The ECU setup command string starts with an 'S' followed by
     * an additional startcommand to open the ECU. One ECU may have several S
     * commands one after the other.
     */
    Vector s_cmds = new Vector();

    /**
     * The ECU exit command, replaces the default exit command
     * EC 0 08 0 0 1 1 0 0 0 0 0 0 0 0 0 0 0 0 0 0
     */
    String ec_cmd;

    /**
     * The ECU clean command starts with an 'E'
     */
    Vector e_cmds = new Vector();

    /**
     * The ECU read command starts with an 'R'
     */
    Vector r_cmds = new Vector();

    /**
     * R lines that the constructor splits off because field 4 is above 1 and field 18 is below 4.
     * They are kept out of r_cmds, r_hash and every method that reads those, and only
     * getReadFaultCodeCmdAll adds them back.
     */
    Vector sr_cmds = new Vector();

    /**
     * The ECU datalist command starts with an 'D'
     */
    Vector d_cmds = new Vector();

    /**
     * The additional command for all datablocks:
     * 'D S',...
     */
    Vector dS_cmds = new Vector();

    /**
     * The additional command for all datablocks trailing:
     * 'D E',...
     */
    Vector dE_cmds = new Vector();

    /**
     * The ECU component command starts with an 'C'
     */
    Vector c_cmds = new Vector();

    /**
     * The ECU stop component command starts with an 'CS'
     */
    Vector cs_cmds = new Vector();

    /**
     * The ECU adjustment command starts with an 'A'
     */
    Vector a_cmds = new Vector();


    /**
     * The additional command for all adjustment blocks:
     * 'AI',...
     */
    Vector ai_cmds = new Vector();

    /**
     * The ECU test command starts with an 'TC'
     */
    Vector tc_cmds = new Vector();

    /**
     * The ECU system info command starts with an 'SI'
     */
    Vector si_cmds = new Vector();

    /**
     * The ECU command starting with an 'FI'
     */
    Vector fi_cmds = new Vector();

    /**
     * The ECU fault freeze command starts with an 'FF'
     */
    Vector ff_cmds = new Vector();

    /**
     * The ECU identifier command starts with an 'ID'
     */
    Vector id_cmds = new Vector();

    /**
     * The ECU extended identifier command starts with an 'IDT'
     */
    Vector idt_cmds = new Vector();

    /**
     * The test command starts with an 'T'
     */
    Vector t_cmds = new Vector();

    /**
     * Group maps. The key is field 4 of the line as written, and the value is a Vector of the
     * group's lines in file order. dc_hash, ac_hash, aic_hash and tcc_hash hold one string per
     * group instead. Lookups build the key with group + "", so a field written as "03" is never
     * found for group 3.
     */
    Hashtable d_hash = new Hashtable();
    Hashtable dS1_hash = new Hashtable();
    Hashtable dS2_hash = new Hashtable();
    Hashtable dE1_hash = new Hashtable();
    Hashtable dE2_hash = new Hashtable();
    Hashtable dc_hash = new Hashtable();
    Hashtable ac_hash = new Hashtable();
    Hashtable a_hash = new Hashtable();
    Hashtable ai_hash = new Hashtable();
    Hashtable aic_hash = new Hashtable();
    Hashtable c_hash = new Hashtable();
    Hashtable cs_hash = new Hashtable();
    Hashtable wr_hash = new Hashtable();

    Hashtable id_hash = new Hashtable();
    Hashtable idt_hash = new Hashtable();

    Hashtable e_hash = new Hashtable();
    Hashtable r_hash = new Hashtable();
    Hashtable t_hash = new Hashtable();
    Hashtable tc_hash = new Hashtable();
    Hashtable tcc_hash = new Hashtable();

    /**
     * The name of the protocol
     */
    String protocol_name;

    /**
     * WOW_ID lines, kept in file order and not grouped.
     */
    Vector systemID_cmds = new Vector();

    private AdpInterfaceCallback callback;

    public OBD1ProtocolContainer2(String protocol_name, String protocol, AdpInterfaceCallback callback) {
        this.protocol_name = protocol_name;
        this.callback = callback;

        String lastComment = null;

        // Both CR and LF are delimiters and StringTokenizer drops empty tokens, so CRLF, LF and CR
        // endings all work and blank lines never reach the checks. Each prefix includes its
        // trailing space, so 'SI ' lines do not land in s_cmds and 'CS ' lines do not land in
        // c_cmds. A line with no matching prefix is dropped.
        StringTokenizer lineTok = new StringTokenizer(protocol, "\n\r");
        while (lineTok.hasMoreTokens()) {
            final String line = lineTok.nextToken();
            if (line.startsWith("#")) {
                lastComment = line;
            } else if (line.startsWith("S ")) {
                s_cmds.addElement(line);
            } else if (line.startsWith("WOW_ID ")) {
                systemID_cmds.add(line);
            } else if (line.startsWith("R ")) {
                //read fault codes
                String[] _strs = Tools.getStringArray(line, " ");
                // An R line needs at least 19 space-separated fields, because field 18 is read
                // here; a shorter line throws ArrayIndexOutOfBoundsException.
                int sim = AdpTools.strToInt(_strs[4]);
                int invert = AdpTools.strToInt(_strs[18]);

                //Read skipable simulations
                if (sim > 1 && invert < 4) {
                    // Example: sim 2 with invert 3 lands here. Sim 2 with invert 4, or sim 1 with
                    // any invert, goes to r_cmds. Lines put here belong to no r_hash group.
                    sr_cmds.addElement(line);
                } else {
                    r_cmds.addElement(line);
                }
            } else if (line.startsWith("EC ")) {
                ec_cmd = line;
            } else if (line.startsWith("E ")) {
                e_cmds.addElement(line);
            } else if (line.startsWith("WR ")) {
                // Keys are the 1-based position of the WR line in the file. Three WR lines give
                // keys "1", "2" and "3", which is what setWRGroup(n) looks up.
                wr_hash.put((wr_hash.size() + 1) + "", line);
            } else if (line.startsWith("C ")) {
                c_cmds.addElement(line);
            } else if (line.startsWith("CS ")) {
                cs_cmds.addElement(line);
            } else if (line.startsWith("D ")) {
                // A '#' line is held until the next D line, which puts it into d_cmds just ahead
                // of itself. A later '#' line replaces an earlier one, so only the last comment
                // before a D line is kept.
                if (lastComment != null) {
                    d_cmds.addElement(lastComment);
                    lastComment = null;
                }
                d_cmds.addElement(line);
            } else if (line.startsWith("A ")) {
                a_cmds.addElement(line);
            } else if (line.startsWith("AI ")) {
                ai_cmds.addElement(line);
            } else if (line.startsWith("SI ")) {
                si_cmds.addElement(line);
            } else if (line.startsWith("FI ")) {
                fi_cmds.addElement(line);
            } else if (line.startsWith("FF ")) {
                ff_cmds.addElement(line);
            } else if (line.startsWith("ID ")) {
                id_cmds.addElement(line);
            } else if (line.startsWith("IDT ")) {
                idt_cmds.addElement(line);
            } else if (line.startsWith("T ")) {
                t_cmds.addElement(line);
            } else if (line.startsWith("TC ")) {
                tc_cmds.addElement(line);
            }
        }

        //Datalist commands
        for (int i = 0; i < d_cmds.size(); i++) {
            // Sorts the D lines by their second word. 'D p0' lines only fill dc_hash. The bare 'D
            // S ' and 'D E ' lines go to the shared pre and post lists. S1, S2, E1, E2 and every
            // other D line are grouped by field 4. Comment lines and 'D p0' lines leave tmpVector
            // null and join no group.
            Vector tmpVector = null;

            String line = (String) d_cmds.elementAt(i);
            // Split before the type checks, so this also runs for comment lines; field 4 is only
            // read in the branches that group by it.
            String[] tmpCmd = Tools.getStringArray(line, " ");

            if (line.startsWith("#")) {
                lastComment = line;
            } else if (line.startsWith("D p0")) {
                String[] d_cmd = Tools.getStringArray(line, " ");
                // Maps the group number to field 15 of the p0 line. getDGroupComment later reads
                // it as text and getDGroupPart as a text id. A second p0 line for the same group
                // replaces the first.
                dc_hash.put(d_cmd[4], d_cmd[15]);
            } else if (line.toUpperCase().startsWith("D S ")) {
                // 'D S ' with its space is tested before 'D S1' and 'D S2', so only the bare form
                // counts as a pre command for all blocks.
                dS_cmds.addElement(line);
            } else if (line.toUpperCase().startsWith("D S1")) {
                if (!dS1_hash.containsKey(tmpCmd[4])) {
                    tmpVector = new Vector();
                    dS1_hash.put(tmpCmd[4], tmpVector);
                } else {
                    tmpVector = (Vector) dS1_hash.get(tmpCmd[4]);
                }
            } else if (line.toUpperCase().startsWith("D S2")) {
                if (!dS2_hash.containsKey(tmpCmd[4])) {
                    tmpVector = new Vector();
                    dS2_hash.put(tmpCmd[4], tmpVector);
                } else {
                    tmpVector = (Vector) dS2_hash.get(tmpCmd[4]);
                }
            } else if (line.toUpperCase().startsWith("D E ")) {
                dE_cmds.addElement(line);
            } else if (line.toUpperCase().startsWith("D E1")) {
                if (!dE1_hash.containsKey(tmpCmd[4])) {
                    tmpVector = new Vector();
                    dE1_hash.put(tmpCmd[4], tmpVector);
                } else {
                    tmpVector = (Vector) dE1_hash.get(tmpCmd[4]);
                }
            } else if (line.toUpperCase().startsWith("D E2")) {
                if (!dE2_hash.containsKey(tmpCmd[4])) {
                    tmpVector = new Vector();
                    dE2_hash.put(tmpCmd[4], tmpVector);
                } else {
                    tmpVector = (Vector) dE2_hash.get(tmpCmd[4]);
                }
            } else {
                // Every remaining D line, including the 'D 0 ' lines that canReadDatalists looks
                // for, is grouped by field 4 in d_hash.
                if (!d_hash.containsKey(tmpCmd[4])) {
                    tmpVector = new Vector();
                    d_hash.put(tmpCmd[4], tmpVector);
                } else {
                    tmpVector = (Vector) d_hash.get(tmpCmd[4]);
                }
            }

            if (tmpVector != null) {
                tmpVector.addElement(line);
            }

        }

        for (int i = 0; i < a_cmds.size(); i++) {
            String line = (String) a_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] a_cmd = Tools.getStringArray((String) a_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!a_hash.containsKey(a_cmd[4])) {
                    tmp_vector = new Vector();
                    a_hash.put(a_cmd[4], tmp_vector);
                    // Only the comment current when a group is first seen is stored; later lines
                    // of the same group leave it unchanged.
                    ac_hash.put(a_cmd[4], lastComment);
                } else {
                    tmp_vector = (Vector) a_hash.get(a_cmd[4]);
                }
                tmp_vector.addElement(a_cmds.elementAt(i));
            }
        }



        for (int i = 0; i < ai_cmds.size(); i++) {
            String line = (String) ai_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] ai_cmd = Tools.getStringArray((String) ai_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!ai_hash.containsKey(ai_cmd[4])) {
                    tmp_vector = new Vector();
                    ai_hash.put(ai_cmd[4], tmp_vector);
                    aic_hash.put(ai_cmd[4], lastComment);
                } else {
                    tmp_vector = (Vector) ai_hash.get(ai_cmd[4]);
                }
                tmp_vector.addElement(ai_cmds.elementAt(i));
            }
        }


        for (int i = 0; i < c_cmds.size(); i++) {
            String line = (String) c_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] c_cmd = Tools.getStringArray((String) c_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!c_hash.containsKey(c_cmd[4])) {
                    tmp_vector = new Vector();
                    c_hash.put(c_cmd[4], tmp_vector);
                } else {
                    tmp_vector = (Vector) c_hash.get(c_cmd[4]);
                }
                tmp_vector.addElement(c_cmds.elementAt(i));
            }
        }
        for (int i = 0; i < e_cmds.size(); i++) {
            String line = (String) e_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] protoRow = Tools.getStringArray((String) e_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!e_hash.containsKey(protoRow[4])) {
                    tmp_vector = new Vector();
                    e_hash.put(protoRow[4], tmp_vector);
                } else {
                    tmp_vector = (Vector) e_hash.get(protoRow[4]);
                }
                tmp_vector.addElement(e_cmds.elementAt(i));
            }
        }

        for (int i = 0; i < r_cmds.size(); i++) {
            String line = (String) r_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] protoRow = Tools.getStringArray((String) r_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!r_hash.containsKey(protoRow[4])) {
                    tmp_vector = new Vector();
                    r_hash.put(protoRow[4], tmp_vector);
                } else {
                    tmp_vector = (Vector) r_hash.get(protoRow[4]);
                }
                tmp_vector.addElement(r_cmds.elementAt(i));
            }
        }

        for (int i = 0; i < cs_cmds.size(); i++) {
            String line = (String) cs_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] cs_cmd = Tools.getStringArray((String) cs_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!cs_hash.containsKey(cs_cmd[4])) {
                    tmp_vector = new Vector();
                    cs_hash.put(cs_cmd[4], tmp_vector);
                } else {
                    tmp_vector = (Vector) cs_hash.get(cs_cmd[4]);
                }
                tmp_vector.addElement(cs_cmds.elementAt(i));
            }
        }

        // Only lines with the 'ID ' or 'IDT ' prefix reach these lists, so they are grouped
        // without the comment check used by the other loops.
        for (int i = 0; i < id_cmds.size(); i++) {
            String line = (String) id_cmds.elementAt(i);
            Vector vec_temp;

            String[] data = Tools.getStringArray(line, " ");

            if (id_hash.containsKey(data[4])) {
                vec_temp = (Vector) id_hash.get(data[4]);
            } else {
                vec_temp = new Vector();
                id_hash.put(data[4], vec_temp);
            }
            vec_temp.addElement(line);
        }

        for (int i = 0; i < idt_cmds.size(); i++) {
            String line = (String) idt_cmds.elementAt(i);
            Vector vec_temp;

            String[] data = Tools.getStringArray(line, " ");

            if (idt_hash.containsKey(data[4])) {
                vec_temp = (Vector) idt_hash.get(data[4]);
            } else {
                vec_temp = new Vector();
                idt_hash.put(data[4], vec_temp);
            }
            vec_temp.addElement(line);
        }

        for (int i = 0; i < t_cmds.size(); i++) {
            String line = (String) t_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] t_cmd = Tools.getStringArray((String) t_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!t_hash.containsKey(t_cmd[4])) {
                    tmp_vector = new Vector();
                    t_hash.put(t_cmd[4], tmp_vector);
                } else {
                    tmp_vector = (Vector) t_hash.get(t_cmd[4]);
                }
                tmp_vector.addElement(t_cmds.elementAt(i));
            }
        }
        for (int i = 0; i < tc_cmds.size(); i++) {
            String line = (String) tc_cmds.elementAt(i);
            if (line.startsWith("#")) {
                lastComment = line;
            } else {
                String[] tc_cmd = Tools.getStringArray((String) tc_cmds.elementAt(i), " ");
                Vector tmp_vector;
                if (!tc_hash.containsKey(tc_cmd[4])) {
                    tmp_vector = new Vector();
                    tc_hash.put(tc_cmd[4], tmp_vector);
                    // As with ac_hash, the comment is stored once per group, on its first line.
                    tcc_hash.put(tc_cmd[4], lastComment);
                } else {
                    tmp_vector = (Vector) tc_hash.get(tc_cmd[4]);
                }
                tmp_vector.addElement(tc_cmds.elementAt(i));
            }
        }
    }

    /**
     * @return the 'Guide id' part of the first 'S' start command. The returned
     * string does not contain the leading 'S' string. Empty if there is no
     * start command.
     */
    public String getGuideID() {
        String ret = "";
        if (s_cmds.size() > 0) {
            String[] array = Tools.getStringArray((String) s_cmds.elementAt(0), " ");
            ret = array[1];
        }
        return ret;
    }

    /**
     * @return The start command(s) 'S ...' needed to open this ECU
     */
    public ResourceIdentifier getStartCmds() {
        return new ResourceIdentifier(0, (String[]) Tools.vectorToArray(String.class, s_cmds));
    }

    public String[] getSCmds() {
        if (s_cmds == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(s_cmds);
    }

    //read fault codes

    /**
     * @return true if the ECU has read fault code commands.
     */
    public boolean canReadFaultCodes() {
        // Skipable lines in sr_cmds do not count, so a protocol whose only R lines are skipable
        // reports false.
        if (r_cmds.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A call to this method requires that {@link #canReadFaultCodes} call has
     * returned true. This method determines if Read Fault Code on this ECU (
     * Read command) can be executed without interaction from user, i.e. no
     * R command has a ':' in its last part.
     */
    public boolean canReadFaultCodesUnattended() {
        // Starts true, so an ECU with no R commands counts as unattended. Lines in sr_cmds are not
        // checked.
        boolean res = true;
        for (int i = 0; i < r_cmds.size(); i++) {
            String s = (String) r_cmds.elementAt(i);
            String[] parts = AdpTools.splitString(s);
            // The last space-separated field decides: a ':' anywhere in it marks the line as
            // needing user input.
            String lastPart = parts[parts.length - 1];
            if (lastPart.indexOf(":") > -1) {
                res = false;
                break;
            }
        }
        return res;
    }

    public boolean canEraseFaultCodes() {
        if (e_cmds.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * @return true if the ADP has a command to read the WoW generated ECU id.
     */
    public boolean canReadWoWSystemID() {
        if (systemID_cmds.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * @return Resource Identifier which holds the 'WOW_ID' commands.
     */
    public ResourceIdentifier getReadWoWSystemIDCmd() {
        return new ResourceIdentifier(0,
                (String[]) systemID_cmds.toArray(new String[0]));
    }

    /**
     * Takes the R command at index <code>fcCommandIndex</code>, then returns
     * the second string separated by space
     *
     * @return Second string from R command
     */
    public String getOBD1DescID_R(int fcCommandIndex) {
        // fcCommandIndex indexes r_cmds in file order, skipable lines excluded. An index outside 0
        // to r_cmds.size() - 1 throws ArrayIndexOutOfBoundsException.
        String[] array = Tools.getStringArray((String) r_cmds.elementAt(fcCommandIndex), " ");
        return array[1];
    }

    /**
     * @return Resource Identifier which holds the read fault code commands,
     * without pre and post commands.
     */
    public ResourceIdentifier getReadFaultCodeCmd() {

        // Keeps the R lines whose field 1 does not start with s or e in any case. Those lines are
        // the group pre and post commands that getRGroupPreCmds and getRGroupPostCmds return.
        final int capacity = r_cmds.size();
        Vector tmpRCmds = new Vector();
        for (int i = 0; i < capacity; i++) {
            String[] line = AdpTools.splitString(r_cmds.elementAt(i).toString(), " ");
            if (line[0].toUpperCase().equals("R")) {
                if (!line[1].toLowerCase().startsWith("s")
                        && !line[1].toLowerCase().startsWith("e")) {
                    tmpRCmds.addElement(r_cmds.elementAt(i).toString());
                }
            }
        }

        return new ResourceIdentifier(0,
                (String[]) Tools.vectorToArray(String.class, tmpRCmds));
    }

    /**
     * Get Pre command list for groups of read fault code command
     *
     * @param group Group id
     * @return Array of strings in pre command list
     */
    public String[] getRGroupPreCmds(int group) {
        Vector v = null;
        // A negative group selects every line in r_cmds instead of one group; an unknown group
        // number gives an empty array.
        if (group > -1) {
            v = (Vector) r_hash.get(group + "");
        } else {
            v = r_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector vTmp = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = AdpTools.splitString(v.elementAt(i).toString(), " ");

            // A prefix match, so 'S' and forms like 'S1' both count as pre commands.
            if (line[1].toUpperCase().startsWith("S")) {
                vTmp.addElement(v.elementAt(i).toString());
            }
        }

        return AdpTools.VectorToStrArr(vTmp);
    }

    /**
     * Get post command list for groups of read fault code command
     *
     * @param group Group id
     * @return Array of strings in post command list
     */
    public String[] getRGroupPostCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) r_hash.get(group + "");
        } else {
            v = r_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector vTmp = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = AdpTools.splitString(v.elementAt(i).toString(), " ");

            // Also a prefix match: field 1 'E' or anything beginning with E is a post command
            // here, unlike the exact match used for C, A and T groups.
            if (line[1].toUpperCase().startsWith("E")) {
                vTmp.addElement(v.elementAt(i).toString());
            }
        }

        return AdpTools.VectorToStrArr(vTmp);
    }

    /**
     * @return Resource Identifier which holds all read fault code commands,
     * including the skipable simulations.
     */
    public ResourceIdentifier getReadFaultCodeCmdAll() {

        // A copy of r_cmds with sr_cmds appended, so the regular R lines come first in file order
        // and the skipable ones follow; neither field is changed.
        Vector rAll_cmds = new Vector(r_cmds);
        rAll_cmds.addAll(sr_cmds);

        return new ResourceIdentifier(0,
                (String[]) Tools.vectorToArray(String.class, rAll_cmds));
    }

    public int getFICommandCount() {
        return fi_cmds.size();
    }

    /**
     * @return The array of 'FI' commands.
     */
    public String[] getFICmds() {
        if (fi_cmds == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(fi_cmds);
    }

    public int getFFCommandCount(int sim) {
        return ff_cmds.size();
    }

    /**
     * @return The array of read fault freeze code commands.
     */
    public String[] getFFCmds() {
        if (ff_cmds == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(ff_cmds);
    }

    /**
     * @return The array of clear commands, without pre and post commands.
     */
    public String[] getEraseFaultCodeCmds() {
        Vector eCmds = new Vector();

        final int capacity = this.e_cmds.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = AdpTools.splitString(e_cmds.elementAt(i).toString(), " ");
            // Same rule as getReadFaultCodeCmd: E lines whose field 1 begins with s or e, in any
            // case, are group pre or post commands and are left out.
            if (line[0].toUpperCase().equals("E")) {
                if (!line[1].toLowerCase().startsWith("s")
                        && !line[1].toLowerCase().startsWith("e")) {
                    eCmds.addElement(e_cmds.elementAt(i).toString());
                }
            }
        }

        return AdpTools.VectorToStrArr(eCmds);
    }

    /**
     * Get Pre command list for groups of erase fault code command
     *
     * @param group Group id
     * @return Array of strings in pre command list
     */
    public String[] getEGroupPreCmds(int group) {
        Vector v = null;
        if (group > -1) {
            // Groups come from field 4 of each E line; a negative group uses every E line.
            v = (Vector) e_hash.get(group + "");
        } else {
            v = e_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector vTmp = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = AdpTools.splitString(v.elementAt(i).toString(), " ");

            if (line[1].toUpperCase().startsWith("S")) {
                vTmp.addElement(v.elementAt(i).toString());
            }
        }

        return AdpTools.VectorToStrArr(vTmp);
    }

    /**
     * Get post command list for groups of erase fault code command
     *
     * @param group Group id
     * @return Array of strings in post command list
     */
    public String[] getEGroupPostCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) e_hash.get(group + "");
        } else {
            v = e_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector vTmp = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = AdpTools.splitString(v.elementAt(i).toString(), " ");

            if (line[1].toUpperCase().startsWith("E")) {
                vTmp.addElement(v.elementAt(i).toString());
            }
        }

        return AdpTools.VectorToStrArr(vTmp);
    }

    public ResourceIdentifier getExitCmd() {
        if (ec_cmd != null) {
            // An EC line from the protocol fully replaces the default below. Only the last EC line
            // in the file is kept, because the constructor overwrites ec_cmd.
            return new ResourceIdentifier(0, ec_cmd);
        }
        return new ResourceIdentifier(0,
                "EC 0 08 0 0 1 1 0 0 0 0 0 0 0 0 0 0 0 0 0 0 ");
    }

    public boolean canWriteToECU() {
        if (wr_hash.size() == 0) {
            return false;
        }
        return true;
    }

    public int getWRCount() {
        return wr_hash.size();
    }

    /**
     * @param n Selected specific write group
     */
    public void setWRGroup(int n) {
        // n is the 1-based position of the WR line (see wr_hash), so valid values run from 1 to
        // getWRCount(). Field 10 is the help text id, 12 the write type, 15 the part and 16 the
        // fault text id. Each text id is resolved through the callback at selection time.
        wrGroupCmd = new ResourceIdentifier(n,
                (String) wr_hash.get(n + ""));

        String[] array = Tools.getStringArray(wrGroupCmd.sResource, " ");
        wrGroupHelp = new ResourceIdentifier(n, Tools.getInt(array[10]),
                callback.getResource(Tools.getInt(array[10])));
        wrGroupPart = new ResourceIdentifier(n, Tools.getInt(array[15]),
                callback.getResource(Tools.getInt(array[15])));
        wrGroupFault = new ResourceIdentifier(n, Tools.getInt(array[16]),
                callback.getResource(Tools.getInt(array[16])));
        wrGroupType = new ResourceIdentifier(n, Tools.getInt(array[12]));
    }

    /**
     * @return The write type of the selected write group
     */
    public ResourceIdentifier getWRType() {
        // Null until setWRGroup is called; afterwards it holds field 12 of the selected WR line.
        return wrGroupType;
    }
    /**
     * Write group protocol command.
     */
    private ResourceIdentifier wrGroupCmd;

    /**
     * @return Resource Identifier which holds the selected write command.
     */
    public ResourceIdentifier getWRCmd() {
        return wrGroupCmd;
    }
    /**
     * Write help string index.
     */
    private ResourceIdentifier wrGroupHelp;

    /**
     * @return Resource Identifier which holds the help string of the write group.
     */
    public ResourceIdentifier getWRHelpID() {
        return wrGroupHelp;
    }
    /**
     * Structure part description string index.
     */
    private ResourceIdentifier wrGroupPart;

    /**
     * @return Resource Identifier which holds the part string of the write group.
     */
    public ResourceIdentifier getWRPartID() {
        return wrGroupPart;
    }
    /**
     * Fault description string index.
     */
    private ResourceIdentifier wrGroupFault;

    /**
     * @return Resource Identifier which holds the fault string of the write group.
     */
    public ResourceIdentifier getWRFaultID() {
        return wrGroupFault;
    }
    private ResourceIdentifier wrGroupType;

    /**
     * @return true if the ADP has the ability to activate single components on
     * the ECU.
     */
    public boolean canActivateComponents() {
        // c_hash has an entry for every group with at least one C line.
        if (c_hash.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * @return The array of component commands from all groups.
     */
    public String[] getCCmdsAll() {
        return AdpTools.VectorToStrArr(c_cmds);
    }

    /**
     * @return The highest component group number within ECU
     */
    public int getCGroupCount() {
        // Returns the highest group key, not the number of groups: keys 1, 2 and 5 give 5. Keys
        // are parsed with Integer.parseInt, so a non-numeric field 4 on a C line throws
        // NumberFormatException. Returns 0 when there are no C commands.
        int max = 0;
        for (Enumeration keys = c_hash.keys(); keys.hasMoreElements();) {
            int value = Integer.parseInt(keys.nextElement().toString());
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * @return The component type for this ECU {@link #CTYPE_NORMAL} or
     * {@link #CTYPE_VAG}
     */
    public int getCType() {
        // Returns CTYPE_VAG when any line of the inspected group has a field 1 starting with '9';
        // otherwise CTYPE_NORMAL.
        Vector cmds = new Vector();
        Enumeration sim = c_hash.keys();

        // Only the group that c_hash.keys() yields first is inspected, and Hashtable enumeration
        // order does not follow group numbers. With no C commands nextElement throws
        // NoSuchElementException, so callers check canActivateComponents first.
        cmds = (Vector) c_hash.get(sim.nextElement());

        final int capacity = cmds.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = Tools.getStringArray((String) cmds.elementAt(i), " ");
            if (line[1].charAt(0) == '9') {
                return CTYPE_VAG;
            }
        }
        return CTYPE_NORMAL;
    }
    private boolean cVAG_CAN = false;

    /**
     * @return true VAG-CAN component controls
     */
    public boolean getCVAG_CAN() {
        return cVAG_CAN;
    }
    private int c_s_id = -1;

    /**
     * @return The index within the group commands where start command string resides
     */
    public int getC_s_id() {
        return c_s_id;
    }

    /**
     * @return The index within the group commands where stop command string resides
     */
    public int getC_e_id() {
        return c_e_id;
    }
    private int c_e_id = -1;

    public int getC_C_id() {
        return c_C_id;
    }
    private int c_C_id = 0;

    /**
     * Selects correct information for specific ECU component group, the
     * information will be in the resource identifiers that can be fetched by
     * using get like methods.
     *
     * @param n The component group number
     */
    public void setCGroup(int n) {
        // An unknown group is treated as empty, so the loop below leaves c_s_id and c_e_id at -1,
        // and the else branch further down clears every group field.
        Vector v = (Vector) c_hash.get(n + "");
        if (v == null) {
            v = new Vector();
        }

        c_s_id = -1;
        c_e_id = -1;
        cVAG_CAN = false;
        final int size = v.size();
        for (int i = 0; i < size; i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // Exact matches only: 's' or 'e' in any case. If a group has more than one of either,
            // the last index wins.
            if (line[1].equalsIgnoreCase("s")) {
                c_s_id = i;
                // This is reached only after a start line was found, so c_hash is not empty when
                // getCType runs.
                if (getCType() == CTYPE_VAG) {
                    cVAG_CAN = true;
                }
            } else if (line[1].equalsIgnoreCase("e")) {
                c_e_id = i;
            }
        }


        if (c_hash.containsKey(n + "")) {
            Vector _c_tmp = new Vector();

            //Add the commands except for pre and post commands
            for (int i = 0; i < v.size(); i++) {
                String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
                // Drops lines whose field 1 starts with s in any case, and lines whose field 1 is
                // exactly e. A field such as 'e1' stays in, unlike in getCCmds.
                if (!"s".equalsIgnoreCase(String.valueOf(line[1].charAt(0)))
                        && !"e".equalsIgnoreCase(line[1])) {
                    _c_tmp.addElement((String) v.elementAt(i));
                }
            }

            // The first remaining line supplies the description and text ids below. A group made
            // only of s and e lines has no remaining line, and elementAt(0) throws
            // ArrayIndexOutOfBoundsException.
            String[] line = Tools.getStringArray((String) _c_tmp.elementAt(0), " ");
            cGroupStartCmds = new ResourceIdentifier(n,
                    (String[]) Tools.vectorToArray(String.class, _c_tmp));

            try {
                // Stop commands come from the CS lines with the same field 4, not from the 'e'
                // lines of the C group.
                v = (Vector) cs_hash.get(n + "");
                if (v == null) {
                    v = new Vector();
                }
            } catch (Exception e) {
                v = new Vector();
            }

            if (v.isEmpty()) {
                // With no CS lines this holds a single null string rather than an empty array;
                // getCSCmds turns that into an empty array.
                cGroupStopCmds = new ResourceIdentifier(n, (String) null);
            } else {
                cGroupStopCmds = new ResourceIdentifier(n,
                        (String[]) Tools.vectorToArray(String.class, v));
            }

            // Field 1 of the first command line is the description. Fields 15 (part), 16 (fault),
            // 20 (message) and 10 (help) are text ids resolved now through the callback. Field 9
            // is kept as the raw delay value.
            this.cDesc = new ResourceIdentifier(n, line[1]);
            this.cGroupPart = new ResourceIdentifier(n, Tools.getInt(line[15]),
                    callback.getResource(Tools.getInt(line[15])));
            this.cGroupFault = new ResourceIdentifier(n, Tools.getInt(line[16]),
                    callback.getResource(Tools.getInt(line[16])));
            this.cGroupMessage = new ResourceIdentifier(n, Tools.getInt(line[20]),
                    callback.getResource(Tools.getInt(line[20])));
            this.cGroupHelp = new ResourceIdentifier(n, Tools.getInt(line[10]),
                    callback.getResource(Tools.getInt(line[10])));
            this.cGroupDelay = new ResourceIdentifier(n, Tools.getInt(line[9]));
        } else {
            cGroupStartCmds = null;
            cGroupStopCmds = null;
            cDesc = null;
            cGroupPart = null;
            cGroupFault = null;
            cGroupMessage = null;
            cGroupHelp = null;
            cGroupDelay = null;
        }
        // Counts every line of the group, including the s and e lines, so it can exceed the start
        // command array. It is 0 for an unknown group.
        cGroupElementCount = size;
    }

    /**
     * Get Pre command list for groups of component command
     *
     * @param group Group id
     * @return Array of strings in pre command list
     */
    public String[] getCGroupPreCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) c_hash.get(group + "");
        } else {
            v = c_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector _s_tmp = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // A prefix match on S, so 'S1' style lines are pre commands, while the post list takes
            // only a field 1 equal to E.
            if (line[1].toUpperCase().startsWith("S")) {
                _s_tmp.addElement((String) v.elementAt(i));
            }
        }

        return AdpTools.VectorToStrArr(_s_tmp);
    }

    /**
     * Get post command list for groups of component command
     *
     * @param group Group id
     * @return Array of strings in post command list
     */
    public String[] getCGroupPostCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) c_hash.get(group + "");
        } else {
            v = c_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector _e_tmp = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // Exact match, so a field 1 such as 'E1' is neither a pre nor a post command for C
            // groups.
            if (line[1].toUpperCase().equals("E")) {
                _e_tmp.addElement((String) v.elementAt(i));
            }
        }
        return AdpTools.VectorToStrArr(_e_tmp);
    }

    /**
     * Description field of the selected component group.
     */
    private ResourceIdentifier cDesc;

    /**
     * Start commands of the selected component group.
     */
    private ResourceIdentifier cGroupStartCmds;

    public ResourceIdentifier getCDescID() {
        return cDesc;
    }

    /**
     * @return Resource Identifier which holds the start commands of the
     * selected component group.
     */
    public ResourceIdentifier getCGroupStartCmd() {
        return cGroupStartCmds;
    }

    /**
     * Stop commands of the selected component group.
     */
    private ResourceIdentifier cGroupStopCmds;

    public ResourceIdentifier getCGroupStopCmd() {
        return cGroupStopCmds;
    }
    /**
     * Structure part description string index.
     */
    private ResourceIdentifier cGroupPart;

    /**
     * @return The structure part description of the selected component group.
     */
    public ResourceIdentifier getCGroupPartID() {
        return cGroupPart;
    }
    /**
     * Fault description string index.
     */
    private ResourceIdentifier cGroupFault;

    /**
     * @return The fault description of the selected component group.
     */
    public ResourceIdentifier getCGroupFaultID() {
        return cGroupFault;
    }

    /**
     * Delay value
     */
    private ResourceIdentifier cGroupDelay;

    /**
     * @return The value of the C command delay, which is used to calculate delay
     * value.
     */
    public ResourceIdentifier getCGroupDelay() {
        return cGroupDelay;
    }

    /**
     * Active message string index.
     */
    private ResourceIdentifier cGroupMessage;

    /**
     * @return The active message of the selected component group.
     */
    public ResourceIdentifier getCGroupMessageID() {
        return cGroupMessage;
    }
    /**
     * Help string index.
     */
    private ResourceIdentifier cGroupHelp;

    /**
     * @return The help description of the selected component group.
     */
    public ResourceIdentifier getCGroupHelpID() {
        return cGroupHelp;
    }
    /**
     * The amount of elements set through <code>cGroup</code> selection using
     * {@link #setCGroup}.
     */
    private int cGroupElementCount;

    /**
     * @return The amount of elements that the specific group has.
     */
    public int getCGroupElementCount() {
        return cGroupElementCount;
    }

    /**
     * Gets the C commands for a group (group >=0) or whole (group == -1)
     *
     * @param sim the group id
     * @return The string array of component commands, without pre and post
     * commands.
     */
    public String[] getCCmds(int sim) {
        Vector v = null;

        if (sim > -1) {
            v = (Vector) c_hash.get(sim + "");
        } else {
            v = c_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector cCmds = new Vector();

        final int capacity = v.size();
        for (int i = 0; i < capacity; i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // The s/e test is prefix based and ignores case, so 'S1' and 'e1' lines are left out
            // as well.
            if (line[0].toUpperCase().equals("C")) {
                if (!line[1].toLowerCase().startsWith("s")
                        && !line[1].toLowerCase().startsWith("e")) {
                    cCmds.addElement(v.elementAt(i).toString());
                }
            }
        }

        return AdpTools.VectorToStrArr(cCmds);
    }

    public String[] getCSCmds() {
        String[] cSCmds = new String[0];

        // Needs a prior setCGroup call for an existing group; otherwise cGroupStopCmds is null and
        // this throws NullPointerException. An array of stop commands is preferred over the
        // single-string form.
        if (cGroupStopCmds.sResources != null && cGroupStopCmds.sResources.length > 0) {
            cSCmds = cGroupStopCmds.sResources;
        } else if (cGroupStopCmds.sResource != null) {
            cSCmds = new String[1];
            cSCmds[0] = cGroupStopCmds.sResource;
        }
        return cSCmds;
    }

    /**
     * @return The string array of component commands, without pre and post
     * commands.
     */
    public String[] getCCmdsVAG() {
        String[] cCmds = new String[0];

        String[] tmpArr;
        int j = -1;

        // Walks every C line regardless of group. Only a field 1 of exactly s or e (any case) is
        // left out, so 'S1' lines stay in. The array grows by one element per kept line.
        for (int i = 0; i < c_cmds.size(); i++) {
            tmpArr = AdpTools.splitString(c_cmds.elementAt(i).toString());
            if (tmpArr[0].equalsIgnoreCase("C")) {
                if (!tmpArr[1].equalsIgnoreCase("s")
                        && !tmpArr[1].equalsIgnoreCase("e")) {
                    j++;
                    cCmds = AdpTools.setLength(cCmds, j + 1);
                    cCmds[j] = c_cmds.elementAt(i).toString();
                }
            }
        }
        return cCmds;
    }

    /**
     * Get Pre command for D group commands
     *
     * @return Array of strings of pre commands
     */
    public String[] getDGroupPreCmds() {
        return AdpTools.VectorToStrArr(dS_cmds);
    }

    /**
     * Get post command for D group commands
     *
     * @return Array of strings of post commands
     */
    public String[] getDGroupPostCmds() {
        return AdpTools.VectorToStrArr(dE_cmds);
    }

    /**
     * Get pre command from specific group
     *
     * @param group The specific group to get pre commands from
     * @return Array of strings of pre commands
     */
    public String[] getDS1Group(int group) {
        Vector v;
        v = (Vector) dS1_hash.get(group + "");
        if (v == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(v);
    }

    /**
     * Get pre command from specific group
     *
     * @param group The specific group to get pre commands from
     * @return Array of strings of pre commands
     */
    public String[] getDS2Group(int group) {
        Vector v;
        v = (Vector) dS2_hash.get(group + "");
        if (v == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(v);
    }

    /**
     * Get post command from specific group
     *
     * @param group The specific group to get post commands from
     * @return Array of strings of post commands
     */
    public String[] getDE1Group(int group) {
        Vector v;
        v = (Vector) dE1_hash.get(group + "");
        if (v == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(v);
    }

    /**
     * Get post command from specific group
     *
     * @param group The specific group to get post commands from
     * @return Array of strings of post commands
     */
    public String[] getDE2Group(int group) {
        Vector v;
        v = (Vector) dE2_hash.get(group + "");
        if (v == null) {
            return new String[0];
        }
        return AdpTools.VectorToStrArr(v);
    }

    /**
     * Checks for datalist commands stated as 'D 0 ...'.
     *
     * @return true if there is a 'D 0' command.
     */
    public boolean canReadDatalists() {
        Vector v = new Vector();
        for (int i = 0; i < d_cmds.size(); i++) {
            // Get each item in a group of D protocol strings
            String tmp = (String) d_cmds.elementAt(i);

            // Only lines beginning exactly with 'D 0 ' count, so a protocol with other D lines but
            // no 'D 0 ' line reports false.
            if (tmp.startsWith("D 0 ")) {
                v.addElement(tmp);
            }
        }
        if (v.size() != 0) {
            return true;
        }
        return false;
    }

    public String[] getDCmds() {
        Vector v = new Vector();
        for (int i = 0; i < d_cmds.size(); i++) {
            // Get each item in a group of D protocol strings
            String tmp = (String) d_cmds.elementAt(i);

            if (tmp.startsWith("D 0 ")) {
                v.addElement(tmp);
            }
        }
        return AdpTools.VectorToStrArr(v);
    }

    public String[] getDCmds(int group) {
        // group + "" must match field 4 as written, e.g. group 2 finds key "2". An unknown group
        // gives an empty array.
        Vector v = (Vector) d_hash.get(group + "");
        if (v == null) {
            v = new Vector();
        }
        return AdpTools.VectorToStrArr(v);
    }

    /**
     * @return The array of all datalist lines from all groups, including the
     * comment lines kept before them.
     */
    public String[] getDCmdsAll() {
        return AdpTools.VectorToStrArr(d_cmds);
    }

    /**
     * @return Total group count for data list commands, this is not the same as
     * command count, there can be many commands in one group.
     */
    public int getDGroupCount() {
        // Counts the distinct field 4 values of grouped D lines. S1, S2, E1, E2, p0 and the shared
        // S and E lines are not in d_hash. The methods below walk groups 1 to this count, which
        // covers every group only when the numbers run consecutively from 1.
        return d_hash.size();
    }

    /**
     * @param group Which group to fetch the resource identifier from, should be
     * in interval 0 -> {@link #getDGroupCount()}
     * @return A resource identifier including the stringtable id of the comment
     * for the data list
     */
    public ResourceIdentifier getDGroupComment(int group) {
        // Field 15 of the group's 'D p0' line as text; an empty string when the group has no such
        // line.
        ResourceIdentifier resource = new ResourceIdentifier(group, dc_hash.containsKey(group + "") ? (String) dc_hash.get(group + "") : "");
        return resource;
    }

    /**
     * @param group Which group to fetch the resource identifier from, should be
     * in interval 0 -> {@link #getDGroupCount()}
     * @return A resource identifier including the stringtable id of the
     * structure part
     */
    public ResourceIdentifier getDGroupPart(int group) {
        // The same field 15 parsed as a text id. A group without a p0 line uses id 0, and that id
        // is still resolved through the callback.
        ResourceIdentifier resource = new ResourceIdentifier(group, dc_hash.containsKey(group + "") ? Tools.getInt((String) dc_hash.get(group + "")) : 0, callback.getResource(dc_hash.containsKey(group + "") ? Tools.getInt((String) dc_hash.get(group + "")) : 0));
        return resource;
    }

    /**
     * @param group Which group to fetch the resource identifier from, should be
     * in interval 0 -> {@link #getDGroupCount()}
     * @return A resource identifier including data list commands for the data
     * list
     */
    public ResourceIdentifier getDGroupCmds(int group) {
        Vector v = (Vector) d_hash.get(group + "");
        if (v == null) {
            v = new Vector();
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, v));
        return resource;
    }

    /**
     * Collects the command groups of all data lists that are requested by the
     * given data lists, and resets their values.
     *
     * @param datalists The data list used to find which list is requested
     * @return A resource identifier array with the commands of the requested
     * groups
     */
    public ResourceIdentifier[] getDGroupCmdsOBSOLETE(SerialDataList[] datalists) {

        Vector v_readCmds = new Vector();

        // Group numbers here are i + 1, so groups are taken as 1 to getDGroupCount(). Each group
        // is added at most once, for the first data list that asks for it.
        for (int i = 0; i < this.getDGroupCount(); i++) {
            for (int j = 0; j < datalists.length; j++) {
                datalists[j].value = " ";
                if (datalists[j].block_nr[0] == i + 1) {
                    ResourceIdentifier cmds = this.getDGroupCmds(i + 1);
                    v_readCmds.addElement(cmds);
                    break;
                }
            }
        }

        return (ResourceIdentifier[]) Tools.vectorToArray(ResourceIdentifier.class, v_readCmds);
    }

    /**
     * Similar to the method <code>getDGroupCmds</code>. However this method adds
     * the protocol commands to the datalist array instead of returning a new
     * resource array.
     */
    public SerialDataList[] getDGroupCmds(SerialDataList[] datalists) {
        for (int i = 0; i < this.getDGroupCount(); i++) {
            for (int j = 0; j < datalists.length; j++) {
                // Reset to a single space for every list on every pass, whether or not the list
                // belongs to this group.
                datalists[j].value = " ";
                if (datalists[j].block_nr[0] == i + 1) {
                    String[] cmds = this.getDCmds(i + 1);
                    // value_nr indexes the group's lines in file order. A value_nr at or past the
                    // group size throws ArrayIndexOutOfBoundsException, and block_nr needs at
                    // least one element.
                    datalists[j].cmd = cmds[datalists[j].value_nr];
                }
            }
        }
        return datalists;
    }

    /**
     * Builds the data lists of one data block group.
     *
     * @param group Datablock index, -1 for all data lists
     * @return The list containing all datalists within one group (ie datablk).
     */
    public SerialDataList[] getDGroupDatalists(int group) {

        Vector v = null;

        // With group -1 the list is the d_cmds field itself, not a copy, so comment lines removed
        // here are also gone from d_cmds afterwards, and later calls to getDCmdsAll no longer
        // return them.
        if (group == -1) {
            //Returned all data lists in protocol file including all groups
            v = d_cmds;
            //Remove all comment lines
            for (int i = 0; i < v.size(); i++) {
                if (((String) v.elementAt(i)).startsWith("#")) {
                    v.remove(i);
                }
            }
        } else {
            v = (Vector) d_hash.get(group + "");
        }

        if (v == null) {
            v = new Vector();
        }

        // Fields 15, 17 and 16 become part, unit and fault, in the order the SerialDataList
        // constructor takes them, and each text id is resolved through the callback. The list
        // index i is the line's position in v.
        SerialDataList[] datalists = new SerialDataList[v.size()];

        for (int i = 0; i < v.size(); i++) {
            String protLine = (String) v.elementAt(i);
            String[] line = Tools.getStringArray(protLine, " ");

            //Init data list
            datalists[i] = new SerialDataList(
                new ResourceIdentifier(group, Tools.getInt(line[15]), callback.getResource(Tools.getInt(line[15]))),
                new ResourceIdentifier(group, Tools.getInt(line[17]), callback.getResource(Tools.getInt(line[17]))),
                new ResourceIdentifier(group, Tools.getInt(line[16]), callback.getResource(Tools.getInt(line[16]))),
                    group, i);
            datalists[i].cmd = protLine;
        }

        return datalists;
    }

    /**
     * @return true if the ADP has the ability to adjust values on the ECU.
     */
    public boolean canAdjust() {
        if (a_cmds.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * @return The array of adjustment commands from all groups.
     */
    public String[] getACmdsAll() {
        return AdpTools.VectorToStrArr(a_cmds);
    }

    /**
     * @return The total amount of adjustment groups within ECU
     */
    public int getAGroupCount() {
        return a_hash.size();
    }

    /**
     * Gets the ID line (first line) for Adjust group
     *
     * @param group the group id
     * @return Resource Identifer from ID line
     */
    public ResourceIdentifier getAGroupIdLine(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        // The first line of an A group is its ID line. The command, pre and post lists below start
        // at index 1 to skip it, while getAGroupCmdsAll includes it.
        return new ResourceIdentifier(group, (String) v.elementAt(0));
    }

    /**
     * Get commands for group A
     *
     * @param group the group id
     * @return Resource Identifer with AGroup commands from group
     */
    public ResourceIdentifier getAGroupCmds(int group) {
        Vector v = (Vector) a_hash.get(group + "");

        if (v == null) {
            return null;
        }
        Vector _c_tmp = new Vector();
        // Starts at 1 to leave out the ID line. A field 1 starting with s, or equal to e, in any
        // case, marks a pre or post command and is left out.
        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (!"s".equalsIgnoreCase(
                    String.valueOf(line[1].charAt(0))) && !"e".equalsIgnoreCase(line[1])) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, _c_tmp));

        return resource;
    }

    public boolean getAGroupHasCommand(int group) {
        Vector v = (Vector) a_hash.get(group + "");

        if (v == null) {
            return false;
        }

        for (int i = 0; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // True when the ID line's field 1 is 'p73', or when any line has a field 2 or field 3
            // other than "0". Lines need at least four fields.
            if (i == 0 && "p73".equalsIgnoreCase(line[1])) {
                return true;
            // Non-Zero method in third field
            } else if (!"0".equals(line[2])) {
                return true;
            // Non-Zero method in fourth field
            } else if (!"0".equals(line[3])) {
                return true;
            }
        }
        return false;
    }


    public ResourceIdentifier getAGroupCmdsAll(int group) {
        Vector v = (Vector) a_hash.get(group + "");

        if (v == null) {
            return null;
        }
        Vector _c_tmp = new Vector();
        for (int i = 0; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // Includes the ID line at index 0, unlike getAGroupCmds. Post commands are recognised
            // by a field 1 of exactly 'E' in any case.
            if (!"s".equalsIgnoreCase(
                    String.valueOf(line[1].charAt(0)))
                    && !line[1].toUpperCase().equals("E")) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, _c_tmp));

        return resource;
    }

    /**
     * Builds the data lists for the adjustments of a group
     *
     * @param group The specific group
     * @return A data list containing all adjustments in this group
     */
    public SerialDataList[] getAGroupDatalists(int group) {

        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }

        Vector _c_tmp = new Vector();
        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // A case-sensitive test: only a lowercase 's' prefix and an exact 'e' are left out, so
            // a line with field 1 'S' or 'E' becomes a data list here.
            if (!"s".equals(
                    String.valueOf(line[1].charAt(0))) && !"e".equals(line[1])) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }

        SerialDataList[] datalists = new SerialDataList[_c_tmp.size()];

        for (int i = 0; i < _c_tmp.size(); i++) {
            String protoRow = (String) _c_tmp.elementAt(i);
            String[] array = Tools.getStringArray(protoRow, " ");
            ResourceIdentifier part = new ResourceIdentifier(group,
                    Tools.getInt(array[15]), callback.getResource(Tools.getInt(array[15])));
            ResourceIdentifier fault = new ResourceIdentifier(group,
                    Tools.getInt(array[16]), callback.getResource(Tools.getInt(array[16])));
            ResourceIdentifier unit = new ResourceIdentifier(group,
                    Tools.getInt(array[17]), callback.getResource(Tools.getInt(array[17])));

            // Part, unit and fault come from fields 15, 17 and 16; these lists carry no block
            // number and value index 0.
            datalists[i] = new SerialDataList(part, unit, fault, new int[0], 0);
            datalists[i].cmd = protoRow;
        }
        return datalists;
    }

    /**
     * Get Pre command list for groups of adjustment command
     *
     * @param group Group id
     * @return Array of strings in pre command list
     */
    public String[] getAGroupPreCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) a_hash.get(group + "");
        } else {
            v = a_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector _s_tmp = new Vector();

        // Index 0 is skipped, so with group -1 the first A line of the whole file is never a pre
        // command candidate; the post list below skips it the same way.
        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if ("s".equalsIgnoreCase(String.valueOf(line[1].charAt(0)))) {
                _s_tmp.addElement((String) v.elementAt(i));
            }
        }

        return AdpTools.VectorToStrArr(_s_tmp);
    }

    /**
     * Get post command list for groups of adjustment command
     *
     * @param group Group id
     * @return Array of strings in post command list
     */
    public String[] getAGroupPostCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) a_hash.get(group + "");
        } else {
            v = a_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector _e_tmp = new Vector();

        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (line[1].toUpperCase().equals("E")) {
                _e_tmp.addElement((String) v.elementAt(i));
            }
        }

        return AdpTools.VectorToStrArr(_e_tmp);
    }

    /**
     * @param group Which group to fetch the type from
     * @return The type field of the first line [null if no such group]
     */
    public String getAGroupType(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        // Field 1 of the ID line. The same line's fields 20, 15, 16, 10 and 2 give the message,
        // part, fault, help and image below.
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        return array[1];
    }

    /**
     * @param group Which group to fetch the string from
     * @return The message string [null if no such group]
     */
    public ResourceIdentifier getAMessageID(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[20]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @param group Which group to fetch the string from
     * @return The structure part name string [null if no such group]
     */
    public ResourceIdentifier getAPartID(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[15]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @param group Which group to fetch the string from
     * @return The fault name string [null if no such group]
     */
    public ResourceIdentifier getAFaultID(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[16]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @param group Which group to fetch the string from
     * @return The image name from the first line [null if no such group]
     */
    public ResourceIdentifier getAImage(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        // Field 2 is passed on as a raw string, not a text id.
        return new ResourceIdentifier(group, array[2]);
    }

    /**
     * @param group Which group to fetch the string from
     * @return The help string [null if no such group]
     */
    public ResourceIdentifier getAHelpID(int group) {
        Vector v = (Vector) a_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[10]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    public ResourceIdentifier getAIGroupCmdsAll(int group) {
        Vector v = (Vector) ai_hash.get(group + "");

        if (v == null) {
            return null;
        }
        Vector _c_tmp = new Vector();
        for (int i = 0; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (!"s".equalsIgnoreCase(
                    String.valueOf(line[1].charAt(0)))
                    && !line[1].toUpperCase().equals("E")) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, _c_tmp));

        return resource;
    }

    /**
     * Includes the first line of the TC group. Lines whose field 1 starts with s (any case) or
     * equals E are left out.
     */
    public ResourceIdentifier getTCGroupCmdsAll(int group) {
        Vector v = (Vector) tc_hash.get(group + "");

        if (v == null) {
            return null;
        }
        Vector _tc_tmp = new Vector();
        for (int i = 0; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (!"s".equalsIgnoreCase(
                    String.valueOf(line[1].charAt(0)))
                    && !line[1].toUpperCase().equals("E")) {
                _tc_tmp.addElement((String) v.elementAt(i));
            }
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, _tc_tmp));

        return resource;
    }

    /**
     * @return true if the ADP has the ability to start tests on the ECU.
     */
    public boolean canTest() {
        if (t_cmds.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * @return The array of test commands from all groups
     */
    public String[] getTCmdsAll() {
        return AdpTools.VectorToStrArr(this.t_cmds);
    }

    /**
     * @return The total amount of test groups within ECU
     */
    public int getTGroupCount() {
        return t_hash.size();
    }

    /**
     * Gets the ID line (first line) for test group
     *
     * @param group the group id
     * @return Resource Identifer from ID line
     */
    public ResourceIdentifier getTGroupIdLine(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        return new ResourceIdentifier(group, (String) v.elementAt(0));
    }

    /**
     * Get commands for group T
     *
     * @param group the group id
     * @return Resource Identifer with TGroup commands from group
     */
    public ResourceIdentifier getTGroupCmds(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        Vector _c_tmp = new Vector();
        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (!"s".equalsIgnoreCase(
                    String.valueOf(line[1].charAt(0)))) {
                if (!"e".equalsIgnoreCase(line[1])) {
                    _c_tmp.addElement((String) v.elementAt(i));
                }
            }
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, _c_tmp));

        return resource;
    }

    public boolean getTGroupHasCommand(int group) {
        Vector v = (Vector) t_hash.get(group + "");

        if (v == null) {
            return false;
        }

        for (int i = 0; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            // Same rule as getAGroupHasCommand: 'p73' on the first line, or a non-"0" field 2 or 3
            // on any line.
            if (i == 0 && "p73".equalsIgnoreCase(line[1])) {
                return true;
            // Non-Zero method in third field
            } else if (!"0".equals(line[2])) {
                return true;
            // Non-Zero method in fourth field
            } else if (!"0".equals(line[3])) {
                return true;
            }
        }
        return false;
    }


    public ResourceIdentifier getTGroupCmdsAll(int group) {
        Vector v = (Vector) t_hash.get(group + "");

        if (v == null) {
            return null;
        }

        Vector _c_tmp = new Vector();
        for (int i = 0; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");

            if (!"s".equalsIgnoreCase(String.valueOf(line[1].charAt(0)))
                    && !line[1].toUpperCase().equals("E")) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }
        ResourceIdentifier resource = new ResourceIdentifier(group, (String[]) Tools.vectorToArray(String.class, _c_tmp));

        return resource;
    }

    /**
     * Builds the data lists for the test points of a group
     *
     * @param group The specific test group
     * @return A data list containing the test points for this group
     */
    public SerialDataList[] getTGroupDatalists(int group) {

        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }

        Vector _c_tmp = new Vector();

        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (!"s".equals(
                    String.valueOf(line[1].charAt(0))) && !"e".equals(line[1])) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }

        SerialDataList[] datalists = new SerialDataList[_c_tmp.size()];

        for (int i = 0; i < _c_tmp.size(); i++) {
            String protoRow = (String) _c_tmp.elementAt(i);
            String[] array = Tools.getStringArray(protoRow, " ");
            // Unlike TC data lists, these identifiers carry only the text id; no resource text is
            // looked up through the callback.
            ResourceIdentifier part = new ResourceIdentifier(group, Tools.getInt(array[15]));
            ResourceIdentifier fault = new ResourceIdentifier(group, Tools.getInt(array[16]));
            ResourceIdentifier unit = new ResourceIdentifier(group, Tools.getInt(array[17]));
            datalists[i] = new SerialDataList(part, unit, fault, new int[0], 0);
            datalists[i].cmd = protoRow;
        }

        return datalists;
    }

    /**
     * Builds the data lists for the 'TC' test points of a group
     *
     * @param group The specific test group
     * @return A data list containing the test points for this group
     */
    public SerialDataList[] getTCGroupDatalists(int group) {

        Vector v = (Vector) tc_hash.get(group + "");
        if (v == null) {
            return null;
        }

        Vector _c_tmp = new Vector();

        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (!"s".equals(
                    String.valueOf(line[1].charAt(0))) && !"e".equals(line[1])) {
                _c_tmp.addElement((String) v.elementAt(i));
            }
        }

        SerialDataList[] datalists = new SerialDataList[_c_tmp.size()];

        for (int i = 0; i < _c_tmp.size(); i++) {
            String protoRow = (String) _c_tmp.elementAt(i);
            String[] array = Tools.getStringArray(protoRow, " ");
            ResourceIdentifier part = new ResourceIdentifier(group,
                    Tools.getInt(array[15])
                    , callback.getResource(Tools.getInt(array[15])));

            ResourceIdentifier fault = new ResourceIdentifier(group,
                    Tools.getInt(array[16]), callback.getResource(Tools.getInt(array[16])));

            ResourceIdentifier unit = new ResourceIdentifier(group,
                    Tools.getInt(array[17]), callback.getResource(Tools.getInt(array[17])));

            datalists[i] = new SerialDataList(part, unit, fault, new int[0], 0);
            datalists[i].cmd = protoRow;
        }
        return datalists;
    }

    /**
     * Get Pre command list for groups of test command
     *
     * @param group Group id
     * @return Array of strings in pre command list
     */
    public String[] getTGroupPreCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) t_hash.get(group + "");
        } else {
            v = t_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector _s_tmp = new Vector();

        // As for A groups, index 0 is the ID line and is skipped, also when group -1 selects every
        // T line.
        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if ("s".equalsIgnoreCase(String.valueOf(line[1].charAt(0)))) {
                _s_tmp.addElement((String) v.elementAt(i));
            }
        }

        return AdpTools.VectorToStrArr(_s_tmp);
    }

    /**
     * Get post command list for groups of test command
     *
     * @param group Group id
     * @return Array of strings in post command list
     */
    public String[] getTGroupPostCmds(int group) {
        Vector v = null;
        if (group > -1) {
            v = (Vector) t_hash.get(group + "");
        } else {
            v = t_cmds;
        }

        if (v == null) {
            return new String[0];
        }

        Vector _e_tmp = new Vector();

        for (int i = 1; i < v.size(); i++) {
            String[] line = Tools.getStringArray((String) v.elementAt(i), " ");
            if (line[1].toUpperCase().equals("E")) {
                _e_tmp.addElement((String) v.elementAt(i));
            }
        }

        return AdpTools.VectorToStrArr(_e_tmp);
    }

    /**
     * @param group Which group to fetch the type from
     * @return The type field of the first line [null if no such group]
     */
    public String getTGroupType(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        return array[1];
    }

    /**
     * @param group Which group to fetch the string from
     * @return The message string [null if no such group]
     */
    public ResourceIdentifier getTMessageID(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[20]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @param group Which group to fetch the string from
     * @return The structure part name string [null if no such group]
     */
    public ResourceIdentifier getTPartID(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[15]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @param group Which group to fetch the string from
     * @return The fault name string [null if no such group]
     */
    public ResourceIdentifier getTFaultID(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[16]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @param group Which group to fetch the string from
     * @return The image name from the first line [null if no such group]
     */
    public ResourceIdentifier getTImage(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        return new ResourceIdentifier(group, array[2]);
    }

    /**
     * @param group Which group to fetch the string from
     * @return The help string [null if no such group]
     */
    public ResourceIdentifier getTHelpID(int group) {
        Vector v = (Vector) t_hash.get(group + "");
        if (v == null) {
            return null;
        }
        String[] array = Tools.getStringArray((String) v.elementAt(0), " ");
        int textId = Tools.getInt(array[10]);
        return new ResourceIdentifier(group, textId, callback.getResource(textId));
    }

    /**
     * @return the name of the protocol loaded
     */
    public String getProtocolName() {
        return protocol_name;
    }

    /**
     * @return true if the protocol has system info commands
     */
    public boolean canReadSystemInfo() {
        if (si_cmds.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * @return The system info commands
     */
    public ResourceIdentifier getSICmds() {
        return new ResourceIdentifier(0, (String[]) Tools.vectorToArray(String.class, si_cmds));
    }

    /**
     * @return The structure part strings of the system info commands
     */
    public ResourceIdentifier[] getSIParts() {
        // One entry per SI line in file order, with the index used as the identifier's group.
        // Field 15 gives the part, and the two methods below read field 16 (fault) and field 17
        // (unit) the same way.
        ResourceIdentifier[] parts = new ResourceIdentifier[si_cmds.size()];
        for (int i = 0; i < parts.length; i++) {
            String[] line = Tools.getStringArray((String) si_cmds.elementAt(i), " ");
            parts[i] = new ResourceIdentifier(i, Tools.getInt(line[15]),
                    callback.getResource(Tools.getInt(line[15])));
        }
        return parts;
    }

    /**
     * @return The fault strings of the system info commands
     */
    public ResourceIdentifier[] getSIFaults() {
        ResourceIdentifier[] faults = new ResourceIdentifier[si_cmds.size()];
        for (int i = 0; i < faults.length; i++) {
            String[] line = Tools.getStringArray((String) si_cmds.elementAt(i), " ");
            faults[i] = new ResourceIdentifier(i, Tools.getInt(line[16]),
                    callback.getResource(Tools.getInt(line[16])));
        }
        return faults;
    }

    /**
     * @return The unit strings of the system info commands
     */
    public ResourceIdentifier[] getSIUnits() {
        ResourceIdentifier[] units = new ResourceIdentifier[si_cmds.size()];
        for (int i = 0; i < units.length; i++) {
            String[] line = Tools.getStringArray((String) si_cmds.elementAt(i), " ");
            units[i] = new ResourceIdentifier(i, Tools.getInt(line[17]),
                    callback.getResource(Tools.getInt(line[17])));
        }
        return units;
    }

    /**
     * @return true if an ID query is available within the protocol
     */
    public boolean canReadSystemID() {
        if (!id_cmds.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Get ID command count for certain simulation.
     *
     * @param sim The number of the simulation to fetch
     * @return Amount of ID commands
     */
    public int getIDCommandCount(int sim) {
        // sim is matched against field 4 of the ID lines as a decimal string; an unknown sim gives
        // 0.
        if (id_hash.containsKey(sim + "")) {
            return ((Vector) id_hash.get(sim + "")).size();
        }
        return 0;
    }

    /**
     * Fetches the commands for system id
     *
     * @return The commands for the system id
     */
    public ResourceIdentifier getIDCmds() {
        return new ResourceIdentifier(0, (String[]) Tools.vectorToArray(String.class, id_cmds));
    }

    public String[] getIDCmds(int sim) {
        if (id_hash.containsKey(sim + "")) {
            Vector v = (Vector) id_hash.get(sim + "");
            return AdpTools.VectorToStrArr(v);
        } else {
            return new String[0];
        }
    }

    /**
     * Get Extended ID command count for certain simulation.
     *
     * @param sim The number of the simulation to fetch
     * @return Amount of extended ID commands
     */
    public int getIDTCommandCount(int sim) {
        if (idt_hash.containsKey(sim + "")) {
            return ((Vector) idt_hash.get(sim + "")).size();
        }
        return 0;
    }

    /**
     * Get Extended ID commands
     *
     * @return Extended ID commands
     */
    public ResourceIdentifier getIDTCmds() {
        return new ResourceIdentifier(0, (String[]) Tools.vectorToArray(String.class, idt_cmds));
    }

    /**
     * Get Extended ID commands for certain simulation.
     *
     * @param sim The number of the simulation to fetch
     * @return Extended ID commands
     */
    public String[] getIDTCmds(int sim) {
        if (idt_hash.containsKey(sim + "")) {
            Vector v = (Vector) idt_hash.get(sim + "");
            return AdpTools.VectorToStrArr(v);
        } else {
            return new String[0];
        }
    }
}
