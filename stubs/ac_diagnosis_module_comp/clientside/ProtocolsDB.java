// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): the diagnosis
// protocols (the command text autocom.obd.OBD1ProtocolContainer2 reads) by protocol name.
// Directory ${root_dir}/ac_diagnosis_module/data/protocols/, one UTF-8 file per protocol, named exactly
// like the protocol (the host document's link), holding the protocol text.
package ac_diagnosis_module_comp.clientside;

import java.io.File;

public class ProtocolsDB {

	private String dir;

	/** @param dir the protocols directory */
	public ProtocolsDB(String dir) {
		this.dir = dir;
	}

	/** @return the protocol text, "" if there is no such protocol */
	public String getProtocol(String name) {
		if (name == null || name.length() == 0 || name.startsWith(".") || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0)
			return "";
		File file = new File(dir, name);
		String text = file.isFile() ? DataFile.readText(file.getPath()) : null;
		return (text != null) ? text : "";
	}
}
