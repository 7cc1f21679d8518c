/*
 * Wraps a JSR-75 file connection. open never throws: a failed open leaves the connection null, and
 * every later call then throws an IOException carrying the URL. Errors therefore appear at first
 * use, not at open.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * A file of the JSR-75 file system
 */
public final class FileHandle {
    private String url;
    private FileConnection connection;

    public static FileHandle open(String url) {
        FileHandle file = new FileHandle();
        file.url = url;
        try {
            file.connection = (FileConnection) Connector.open(url);
        } catch (Exception e) {
        }
        return file;
    }

    private FileConnection connection() throws IOException {
        if (connection == null) {
            throw new IOException(url);
        }
        return connection;
    }

    public InputStream openInputStream() throws IOException {
        return connection().openInputStream();
    }

    // Creates the file, or empties it, for writing
    public OutputStream openOutputStream() throws IOException {
        // An existing file is truncated to zero length, so writing replaces its whole contents.
        if (connection().exists()) {
            connection.truncate(0);
        } else {
            connection.create();
        }
        return connection.openOutputStream();
    }

    public long fileSize() throws IOException {
        return connection().fileSize();
    }

    public void close() throws IOException {
        connection().close();
    }
}
