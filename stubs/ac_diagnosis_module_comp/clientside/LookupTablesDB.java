// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): the lookup tables
// that turn values read from an ECU into texts, as autocom.obd.LookupTable.
// File ${root_dir}/ac_diagnosis_module/data/lookup_table, UTF-8, one entry per line:
// <table>;<unitID>;<inputValue>;<text>   (LookupTable.addEntry(unitID, inputValue, text); the protocols ask for
// tables "L<id>"; inputValue "-1" = any other value). Empty lines and lines starting with '#' are ignored.
package ac_diagnosis_module_comp.clientside;

import autocom.obd.LookupTable;

import java.util.Hashtable;

public class LookupTablesDB {

	private Hashtable<String, LookupTable> tables = new Hashtable<String, LookupTable>();

	/** @param file the lookup_table file */
	public LookupTablesDB(String file) {
		for (String line : DataFile.readLines(file)) {
			String[] f = DataFile.fields(line, 4);
			if (f == null)
				continue;
			String name = f[0].trim();
			LookupTable table = tables.get(name);
			if (table == null) {
				table = new LookupTable(name);
				tables.put(name, table);
			}
			table.addEntry(f[1].trim(), f[2].trim(), f[3]);
		}
	}

	/** @return the table, null if unknown */
	public LookupTable getLookupTable(String name) {
		return tables.get(name);
	}
}
