/*
 * Holds the folder rows of one session, starting with the default folder named "", and a static
 * list of folder names shared by all instances. Unless the settings are shared, the first instance
 * loads that list from record 0 of the "folders" store. persist writes it back as consecutive UTF
 * strings.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The folders of a session, and the folder names known from earlier sessions
 */
public final class FolderCache {
    // saved in the record store unless the settings are shared
    public static Vector knownFolders;
    private Vector folders = new Vector();

    public FolderCache() {
        add("", 0);
        // Loaded once per run: later instances find the list already set and skip reading.
        if (knownFolders == null && !Settings.getInstance().isShared) {
            knownFolders = new Vector();
            DataInputStream in = FileStore.open("folders", 0);
            try {
                // A missing store gives a null stream and an empty list; a read error keeps the
                // names read so far.
                while (in != null && in.available() > 0) {
                    knownFolders.addElement(in.readUTF());
                }
            } catch (IOException e) {
            }
        }
    }

    public void persist() {
        DataOutputStream out = FileStore.openOutput();
        try {
            for (int i = 0; i < knownFolders.size(); i++) {
                out.writeUTF((String) knownFolders.elementAt(i));
            }
        } catch (IOException e) {
        }
        FileStore.write(out, "folders", 0, true);
    }

    // The folder names offered: the default folder first, then the known ones
    public Vector getPaths() {
        Vector paths = new Vector();
        paths.addElement(Strings.defaultFolderName);
        for (int i = 0; knownFolders != null && i < knownFolders.size(); i++) {
            String name = (String) knownFolders.elementAt(i);
            // Empty names and repeats are skipped, so the default folder name appears once, at the
            // top.
            if (name.length() > 0 && !paths.contains(name)) {
                paths.addElement(name);
            }
        }
        return paths;
    }

    public FolderEntry find(String name) {
        for (int i = 0; i < folders.size(); i++) {
            FolderEntry folder = (FolderEntry) folders.elementAt(i);
            if (folder.name.equals(name)) {
                return folder;
            }
        }
        return null;
    }

    public FolderEntry add(String name, int order) {
        FolderEntry folder = new FolderEntry(name);
        folder.index = order;
        folders.addElement(folder);
        return folder;
    }
}
