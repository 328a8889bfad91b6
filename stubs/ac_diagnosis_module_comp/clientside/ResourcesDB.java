// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): the resource
// texts (component, fault and system names, ...) the protocols refer to by number.
// File ${root_dir}/ac_diagnosis_module/data/resources, UTF-8, one text per line: <id>=<text>
// e.g. "3504=Fault code memory"; empty lines and lines starting with '#' are ignored.
package ac_diagnosis_module_comp.clientside;

import java.util.Hashtable;

public class ResourcesDB {

	private Hashtable<Integer, String> resources = new Hashtable<Integer, String>();

	/** @param file the resources file */
	public ResourcesDB(String file) {
		for (String line : DataFile.readLines(file)) {
			int sep = line.indexOf('=');
			try {
				resources.put(Integer.valueOf(line.substring(0, sep).trim()), line.substring(sep + 1));
			} catch (RuntimeException ex) {
				// not an <id>=<text> line
			}
		}
	}

	/** @return the text of the resource, "" if unknown */
	public String getResource(int id) {
		String text = resources.get(Integer.valueOf(id));
		return (text != null) ? text : "";
	}
}
