/*
 * Parses a blink protocol text into commands, guide IDs and a fault table, then maps fault codes
 * to LookupCode records. The constructor keeps the non-comment lines in order, takes command
 * strings from fixed positions, and indexes the rows from position 20 onward by their code. The
 * can* checks test those commands, the guide-ID getters read further fixed positions on demand,
 * and getLookupBlinkCodes looks codes up in the fault table.
 */
package autocom.obd;

import autocom.basic.Tools;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BlinkProtocolContainer2 {
	private String r_cmd;
	private String w_cmd;
	private String e_cmd;
	private String c_cmd;
	private String cs_cmd;
	private String desc_id;

	private Hashtable faults = new Hashtable();
	private String[] exitCodes;
	private String protocol_name;
	private Vector lines = new Vector();

	public BlinkProtocolContainer2(String protocol_name, String protocol) {
		this.protocol_name = protocol_name;
		// StringTokenizer merges consecutive newlines, so blank lines, like lines starting with #,
		// are not counted in the fixed positions used below.
		StringTokenizer lineTok = new StringTokenizer(protocol, "\n");
		while (lineTok.hasMoreTokens()) {
			String line = lineTok.nextToken();
			if (line.startsWith("#"))
				continue;
			lines.addElement(line);
		}
		// At least six kept lines are needed here, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		r_cmd = lines.elementAt(0).toString().trim();
		e_cmd = lines.elementAt(1).toString().trim();
		w_cmd = lines.elementAt(2).toString().trim();
		c_cmd = lines.elementAt(3).toString().trim();
		cs_cmd = lines.elementAt(5).toString().trim();
		desc_id = protocol_name;
		Vector exitsVector = new Vector();

		for (int i = 20; i < lines.size(); i++) {
			String line = lines.elementAt(i).toString().trim();
			String[] array = Tools.getStringArray(line, " ");
			// Only six-token rows beginning with A count. E rows are also recorded as exit codes
			// in file order, U rows only enter the table, and a repeated code overwrites the
			// earlier row.
			if (array.length == 6 && "A".equals(array[0])) {

				if ("E".equals(array[3])) {
					exitsVector.add(array[1]);
					faults.put(array[1], array);
				}

				if ("U".equals(array[3]))
					faults.put(array[1], array);

			}

		}

		exitCodes = new String[exitsVector.size()];
		for (int i = 0; i < exitsVector.size(); i++) {
			exitCodes[i] = (String) exitsVector.elementAt(i);
		}

	}

	/**
	 * Each capability check is true exactly when its trimmed command line is non-empty.
	 */
	public boolean canReadFaultCodes() {
		if (r_cmd.length() != 0)
			return true;
		return false;
	}

	public boolean canEraseFaultCodes() {
		if (e_cmd.length() != 0)
			return true;
		return false;
	}

	public boolean canActivateComponents() {
		if (c_cmd.length() != 0)
			return true;
		return false;
	}

	public boolean canAdjustComponents() {
		if (w_cmd.length() != 0)
			return true;
		return false;
	}

	public String getBlinkDescID() {
		return desc_id;
	}

	public String getBlinkGuideID_R() {
		return lines.elementAt(10).toString().trim();
	}

	public String getBlinkGuideID_E() {
		return lines.elementAt(11).toString().trim();
	}

	public String getBlinkGuideID_W() {
		return lines.elementAt(12).toString().trim();
	}

	public String getBlinkGuideID_C() {
		return lines.elementAt(13).toString().trim();
	}

	public String getBlinkGuideID_CS() {
		return lines.elementAt(14).toString().trim();
	}

	public String getReadFaultCodeCmd() {
		return r_cmd;
	}

	public String getEraseFaultCodeCmd() {
		return e_cmd;
	}

	public String getWriteCmd() {
		return w_cmd;
	}

	public String getCCmd() {
		return c_cmd;
	}

	public String getCSCmd() {
		return cs_cmd;
	}

	public String[] getExitCodes() {
		return exitCodes;
	}

	public String getProtocolName() {
		return protocol_name;
	}

	/**
	 * Codes absent from the table are skipped, so the result can be shorter than the input. For
	 * the row "A 12 P12 E 7 3", code 12 yields LookupCode("U", "12", "P12", 7, 3, 0, 0, 0), with
	 * Tools.getInt applied to "7" and "3".
	 */
	public LookupCode[] getLookupBlinkCodes(String[] faultcodes) {
		Vector lookupCodes = new Vector();
		for (int i = 0; i < faultcodes.length; i++) {

			String[] array = (String[]) faults.get(faultcodes[i]);
			if (array != null) {
				lookupCodes.addElement(new LookupCode("U", array[1], array[2], Tools.getInt(array[4]), Tools.getInt(array[5]), 0, 0, 0));
			}
		}
		return ((LookupCode[]) Tools.vectorToArray(LookupCode.class, lookupCodes));
	}
}
