// Stand-in for the maker's library wow.mobile.db.files (not available): a read-only file archive.
// The archive format here is a zip file (java.util.zip).
package wow.mobile.db.files;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileArchive {

	private ZipFile zip = null;

	public FileArchive() {
	}

	/** Opens the archive at path for reading. */
	public void archiveOpenIn(String path) throws IOException {
		close();
		zip = new ZipFile(path);
	}

	/** @return the entry's content, or null if the archive holds no such entry */
	public InputStream recallFileAsStream(String entry) throws IOException {
		if (zip == null)
			throw new IOException("FileArchive is not open");
		ZipEntry e = zip.getEntry(entry);
		return e == null ? null : zip.getInputStream(e);
	}

	public void close() throws IOException {
		if (zip != null) {
			ZipFile z = zip;
			zip = null;
			z.close();
		}
	}
}
