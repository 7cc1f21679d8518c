/*
 * Remembers one download folder path in record 0 of the "path" record store. The single instance
 * reads it on first use, and setPath replaces it both in memory and in the store.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The remembered download folder, kept in the record store
 */
public final class PathStore implements PathListener {
    private static PathStore instance;
    // empty or null when none is remembered
    public String path;

    private PathStore() {
        // A missing store or record leaves path null. An empty record makes readUTF fail, and that
        // failure is ignored too.
        DataInputStream in = FileStore.open("path", 0);
        try {
            if (in != null) {
                path = in.readUTF();
            }
        } catch (IOException e) {
        }
    }

    public static PathStore getInstance() {
        if (instance == null) {
            instance = new PathStore();
        }
        return instance;
    }

    public void setPath(String path) {
        this.path = path;
        DataOutputStream out = FileStore.openOutput();
        try {
            out.writeUTF(path);
        } catch (IOException e) {
        }
        FileStore.write(out, "path", 0, true);
    }
}
