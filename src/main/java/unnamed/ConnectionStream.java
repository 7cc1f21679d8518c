package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

/**
 * Abstraction for a stream connection
 */
public class ConnectionStream {
    private StreamConnection connection;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private static final byte BYTE = 7;
    /**
     * @param streamConnection StreamConnection instance
     * Initializes an instance wrapping the given connection
     * @throws IOException if a stream cannot be opened.
     */
    public ConnectionStream(StreamConnection streamConnection) throws IOException {
        connection = streamConnection;
        inputStream = connection.openInputStream();
        outputStream = connection.openOutputStream();
    }

    /**
     * @param data Buffer to write to the stream
     * @param offset Not used; writing always starts at the beginning of the buffer
     * @param length Number of bytes to write
     * Writes length bytes from the start of the given buffer to the outgoing stream
     * @throws IOException if an IO error occurs.
     */
    public final void write(byte[] data, int offset, int length) throws IOException {
        // Locking on the output stream keeps writes from different threads from interleaving
        // within one buffer.
        synchronized (outputStream) {
            outputStream.write(data, 0, length); // offset is ignored
        }
    }

    /**
     * @param data Buffer to write to the stream
     * Writes the given buffer to the outgoing stream
     * @throws IOException if an IO error occurs.
     */
    public final void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    /**
     * Reads the bytes currently available from the InputStream
     * @param buf Buffer to be filled
     * @return the number of bytes read or 0 if no bytes are available.
     * @throws IOException if an IO error occurs.
     */
    public final int read(byte[] buf) throws IOException {
        // Reads only what is already available, so this call does not wait for data; with nothing
        // available it returns 0.
        int n = inputStream.available();
        if (n == 0) {
            return 0;
        }
        // Capped to the buffer size; the remaining bytes stay available for the next call.
        if (n > buf.length) {
            n = buf.length;
        }
        return inputStream.read(buf, 0, n);
    }

    /**
     * @throws IOException on error
     * Flushes the connection.
     */
    public final void flush() throws IOException{
        outputStream.flush();
    }

    /**
     * Closes the connection
     */
    public final void close() {
        try {
            inputStream.close();
            // Streams are set to null once closed, so this instance is not reused after close.
            inputStream = null;
            outputStream.close();
            outputStream = null;
        } catch (IOException e) {
            App.getInstance().session.log(e.getMessage());
        }
    }

    public ConnectionStream() {}

    /**
     * Fields are read in exactly the order writeAccount writes them; reordering either method
     * breaks stored records. Values written as constants are read and discarded.
     */
    public static AccountRecord readAccount(DataInputStream dis) {
        AccountRecord record = new AccountRecord();
        try {
            dis.readByte();
            String userName = dis.readUTF();
            record.server = dis.readUTF();
            String host = dis.readUTF();
            record.password = dis.readUTF();
            record.port = dis.readInt();
            record.realm = dis.readUTF();
            String resource = dis.readUTF();
            record.address = new Account(userName, host, resource);
            dis.readBoolean();
            record.useTls = dis.readBoolean();
            record.autoLogin = dis.readBoolean();
            dis.readBoolean();
            dis.readUTF();
            dis.readInt();
            record.compress = dis.readBoolean();
            dis.readInt();
            record.keepAlive = dis.readInt();
            dis.readBoolean();
            dis.readUTF();
            dis.readUTF();
        } catch (IOException e) {
        }
        // A record without a user name is treated as invalid, and null is returned instead.
        if (record.address.name() == null) {
            return null; // invalid account
        }
        return record;
    }

    public static void writeAccount(AccountRecord record, DataOutputStream dos) {
        // writeUTF rejects null, so a missing password is stored as an empty string; this also
        // changes the caller's record.
        if (record.password == null) {
            record.password = "";
        }
        try {
            // Leading byte that readAccount reads and discards.
            dos.writeByte(BYTE);
            dos.writeUTF(record.address.name());
            dos.writeUTF(record.server);
            dos.writeUTF(record.address.host());
            dos.writeUTF(record.password);
            dos.writeInt(record.port);
            dos.writeUTF(record.realm);
            dos.writeUTF(record.address.resource);
            dos.writeBoolean(false);
            dos.writeBoolean(record.useTls);
            dos.writeBoolean(record.autoLogin);
            dos.writeBoolean(false);
            dos.writeUTF("");
            dos.writeInt(0);
            dos.writeBoolean(record.compress);
            dos.writeInt(0);
            dos.writeInt(record.keepAlive);
            dos.writeBoolean(true);
            dos.writeUTF("");
            dos.writeUTF("");
        } catch (IOException e) {
        }
    }

    /**
     * Reads records in order and returns the one at the zero-based index, e.g. index 2 gives the
     * third record. Returns null if the store is missing or runs out before that index.
     */
    public static AccountRecord loadAccount(int index) {
        AccountRecord item = null;
        DataInputStream dis = FileStore.open("accnt_db", 0);
        if (dis == null)
            return null;
        try {
            while (true) {
                if (0 == dis.available()) {
                    item = null;
                    break;
                }
                item = readAccount(dis);
                if (--index < 0) {
                    break;
                }
            }
            dis.close();
        }
        catch (Exception e) {
        }
        return item;
    }
}
