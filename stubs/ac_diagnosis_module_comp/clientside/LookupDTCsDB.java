// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): the fault codes
// (DTCs) an ECU can report, per OBD description, as autocom.obd.LookupCode rows.
// File ${root_dir}/ac_diagnosis_module/data/lookup_dtc, UTF-8, one code per line:
// <obdDescId>;<internal_faultcode>;<status>;<external_faultcode>;<part_id>;<fault_id>;<fi_group_id>;<ff_group_id>;<tec_id>
// internal = the code as read from the ECU, external = the code shown; status "S" = suppress the code;
// part_id/fault_id = resource ids of component and fault text; fi/ff_group_id = groups of the fault-info and
// freeze-frame data (0 = none); empty numbers count 0. Empty lines and lines starting with '#' are ignored.
package ac_diagnosis_module_comp.clientside;

import autocom.obd.LookupCode;

import java.util.Hashtable;
import java.util.Vector;

public class LookupDTCsDB {

	private Hashtable<String, LookupCode> codes = new Hashtable<String, LookupCode>();

	/** @param file the lookup_dtc file */
	public LookupDTCsDB(String file) {
		for (String line : DataFile.readLines(file)) {
			String[] f = DataFile.fields(line, 9);
			try {
				codes.put(f[0].trim() + ';' + f[1].trim(), new LookupCode(f[2].trim(), f[1].trim(), f[3].trim(),
						number(f[4]), number(f[5]), number(f[6]), number(f[7]), number(f[8])));
			} catch (RuntimeException ex) {
				// too few fields or not a number: not a code line
			}
		}
	}

	/** @return the known ones of the codes, in the order of the codes */
	public LookupCode[] getLookupDTCs(String obdDescId, String[] internalCodes) {
		Vector<LookupCode> found = new Vector<LookupCode>();
		for (int i = 0; internalCodes != null && i < internalCodes.length; i++) {
			LookupCode code = codes.get(obdDescId + ';' + internalCodes[i]);
			if (code != null)
				found.add(code);
		}
		return found.toArray(new LookupCode[found.size()]);
	}

	private static int number(String s) {
		return (s.trim().length() == 0) ? 0 : Integer.parseInt(s.trim());
	}
}
