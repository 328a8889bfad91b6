// Stand-in for the client part of the sibling module ac_diagnosis_module (not available): reads the text
// files of ${root_dir}/ac_diagnosis_module/data/ that the *DB classes are made from.
package ac_diagnosis_module_comp.clientside;

import AppServer.basic.PDBasicObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

class DataFile {

	/** @return the content of the UTF-8 file, null if it cannot be read */
	static String readText(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException ex) {
			PDBasicObject.log(0, "DataFile-client", "readText", 2, "ERROR reading " + path + ": " + ex);
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException ex) {
			}
		}
	}

	/** @return the lines of the file without empty lines and lines starting with '#'; none if it cannot be read */
	static Vector<String> readLines(String path) {
		Vector<String> lines = new Vector<String>();
		String text = readText(path);
		if (text != null) {
			for (String line : text.split("\r?\n")) {
				if (line.trim().length() > 0 && !line.startsWith("#"))
					lines.add(line);
			}
		}
		return lines;
	}

	/** @return the line split at ';' into exactly count fields (the last one keeps any further ';'), or null if it has fewer */
	static String[] fields(String line, int count) {
		String[] fields = line.split(";", count);
		return (fields.length == count) ? fields : null;
	}
}
