// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): the meaning
// ("ok", "busy", "ignore", ...) of the confirmation codes an ECU answers, per OBD description.
// File ${root_dir}/ac_diagnosis_module/data/confirms, UTF-8, one code per line: <obdDescId>;<code>;<confirm>
// e.g. "T12;1;ok"; empty lines and lines starting with '#' are ignored.
package ac_diagnosis_module_comp.clientside;

import java.util.Hashtable;

public class ConfirmsDB {

	private Hashtable<String, String> confirms = new Hashtable<String, String>();

	/** @param file the confirms file */
	public ConfirmsDB(String file) {
		for (String line : DataFile.readLines(file)) {
			String[] f = DataFile.fields(line, 3);
			if (f != null)
				confirms.put(f[0].trim() + ';' + f[1].trim(), f[2].trim());
		}
	}

	/** @return the confirmation of the code for the OBD description, "" if unknown */
	public String getConfirmCode(String obdDescId, String code) {
		String confirm = confirms.get(obdDescId + ';' + code);
		return (confirm != null) ? confirm : "";
	}
}
