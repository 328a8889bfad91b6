// Stand-in for the host platform AppServer.basic (not available): gives the files (mask layouts) below a root directory.
package AppServer.basic;

import java.io.File;

public class FileManager {
    private File rootDir;

    public FileManager(String rootDir) {
        this.rootDir = new File(rootDir);
    }

    /** @return the file at the given path below the root directory (it may not exist) */
    public File getFile(String relativePath) {
        return new File(rootDir, relativePath);
    }
}
