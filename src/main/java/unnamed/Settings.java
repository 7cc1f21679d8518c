package unnamed;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

/**
 * The program's settings
 */
public final class Settings {
    private static Settings instance;
    // the default host
    public Account defaults = new Account(Defaults.serverHint);
    // the settings are shared with another program: known folders are not stored
    public boolean isShared = false;
    private String downloadPath = getDefaultPath();
    private String uploadPath = getDefaultPath();
    // seconds without data before a transfer fails
    private int timeout = 30;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    // URL of the first JSR-75 root, null when there is none
    public static String getDefaultPath() {
        Enumeration roots = FileSystemRegistry.listRoots();
        return roots.hasMoreElements() ? "file:///" + roots.nextElement() : null;
    }

    public int getTimeout() {
        return timeout;
    }

    // Remembers the download path, so that offers are received there at once
    public void setRemember(boolean remember) {
        PathStore.getInstance().setPath(remember ? downloadPath : "");
    }
}
