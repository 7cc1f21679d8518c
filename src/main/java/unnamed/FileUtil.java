/*
 * Creates the folder name inside path when it does not already exist, and ignores any failure. The
 * URL is path + name + "/", so path must end with a separator.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Folders of the JSR-75 file system
 */
public final class FileUtil {

    public static void createDirectory(String path, String name) {
        try {
            FileConnection folder = (FileConnection) Connector.open(path + name + "/");
            if (!folder.exists()) {
                folder.mkdir();
            }
            folder.close();
        } catch (Exception e) {
        }
    }
}
