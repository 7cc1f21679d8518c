/*
 * Checks how ConnectionStream stores account records and wraps a stream connection. Accounts are
 * written with writeAccount into the "accnt_db" record store and read back by index with
 * loadAccount. Another test stores an auto-login account that points at a loopback server and
 * checks that starting the app connects to it. The last test drives read, write, flush and close
 * over an in-memory connection.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import javax.microedition.io.StreamConnection;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class ConnectionStreamTest {

    /**
     * Every field depends on the port or the flag, so a field swapped or dropped in storage shows
     * in the comparison; flags sets TLS and auto-login and clears compression.
     */
    static AccountRecord rec(String user, String server, int port, boolean flags) {
        AccountRecord r = new AccountRecord();
        r.address = new Account(user, "host" + port, "res" + port);
        r.server = server;
        r.password = "pw" + port;
        r.port = port;
        r.realm = "realm" + port;
        r.useTls = flags;
        r.autoLogin = flags;
        r.compress = !flags;
        r.keepAlive = port + 1;
        return r;
    }

    /**
     * Joins every stored field into one string, so a single assertEquals compares whole records.
     */
    static String str(AccountRecord r) {
        return r.getUser() + "|" + r.server + "|" + r.address.host() + "|" + r.password + "|" + r.port + "|"
                + r.realm + "|" + r.address.resource + "|" + r.useTls + r.autoLogin + r.compress + r.keepAlive;
    }

    /**
     * All records go into one buffer stored as the whole "accnt_db" content, so loadAccount finds
     * them by index in the order given.
     */
    static void store(AccountRecord... records) {
        DataOutputStream out = FileStore.openOutput();
        for (AccountRecord r : records) {
            ConnectionStream.writeAccount(r, out);
        }
        FileStore.write(out, "accnt_db", 0, true);
    }

    @Test
    public void accountsRoundTripAndLoad() throws Exception {
        Phone.start();
        AccountRecord a = rec("ann", "srv.a", 5222, true), b = rec("bob", "srv.b", 443, false);
        store(a, b);
        assertEquals(str(a), str(ConnectionStream.loadAccount(0)));
        assertEquals(str(b), str(ConnectionStream.loadAccount(1)));
        // An index past the stored records gives null rather than an exception.
        assertNull(ConnectionStream.loadAccount(2));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ConnectionStream.writeAccount(rec("x", "srv.c", 1, true), new DataOutputStream(bytes));
        byte[] noUser = bytes.toByteArray();
        noUser[2] = 0; // the user "x" stored as ""
        // Shifting the bytes after index 3 one place left drops the byte at index 3, while the
        // array keeps its length.
        System.arraycopy(noUser, 4, noUser, 3, noUser.length - 4);
        // A record whose user is empty reads as null.
        assertNull(ConnectionStream.readAccount(new DataInputStream(new ByteArrayInputStream(noUser))));
        // Deleting the store may fail if it is already gone; either way no account can be loaded
        // afterwards.
        try {
            RecordStore.deleteRecordStore("accnt_db");
        } catch (Exception e) {
        }
        assertNull(ConnectionStream.loadAccount(0));
    }

    @Test
    public void autoLoginConnectsOnStart() throws Exception {
        App app = Phone.start();
        // Port 0 picks a free port; binding to loopback with a backlog of 1 keeps the app's
        // connection local to this test.
        ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        Socket peer = null;
        try {
            // accept then fails after five seconds instead of hanging when the app does not
            // connect.
            server.setSoTimeout(5000);
            // With flags true the record has auto-login set, which startApp is expected to act on.
            store(rec("carl", "127.0.0.1", server.getLocalPort(), true));
            app.startApp();
            peer = server.accept();
            assertTrue(app.session.isConnected());
            String rows = new SettingsScreen().items.toString();
            assertTrue(rows, rows.contains("carl") && rows.contains("127.0.0.1"));
        } finally {
            // The cleanup closes the app's stream and shows the main screen again, since the same
            // app instance serves later tests in this JVM.
            if (app.network.stream != null) {
                app.network.stream.close();
            }
            app.network.stream = null;
            Canvas.getInstance().showScreen(app.session);
            if (peer != null) {
                peer.close();
            }
            server.close();
        }
    }

    @Test
    public void streamWritesReadsFlushesAndLogsCloseError() throws Exception {
        Phone.start();
        final ByteArrayOutputStream sent = new ByteArrayOutputStream();
        final boolean[] flushed = {false};
        // The input's close throws, so the test can check that ConnectionStream.close records the
        // failure in the history instead of passing it on.
        final InputStream in = new ByteArrayInputStream("xyz".getBytes()) {
            public void close() throws IOException {
                throw new IOException("boom");
            }
        };
        // Writes pass through to sent; flush only records that it was called.
        final OutputStream out = new FilterOutputStream(sent) {
            public void flush() {
                flushed[0] = true;
            }
        };
        ConnectionStream s = new ConnectionStream(new StreamConnection() {
            public InputStream openInputStream() { return in; }
            public DataInputStream openDataInputStream() { return new DataInputStream(in); }
            public OutputStream openOutputStream() { return out; }
            public DataOutputStream openDataOutputStream() { return new DataOutputStream(out); }
            public void close() {}
        });
        s.write("abcdef".getBytes(), 3, 2);
        s.flush();
        assertEquals("ab", sent.toString());
        assertTrue(flushed[0]);
        byte[] buf = new byte[2];
        assertEquals(2, s.read(buf));
        assertEquals("xy", new String(buf));
        assertEquals(1, s.read(buf));
        // At the end of the input, read gives 0, not -1.
        assertEquals(0, s.read(buf));
        // History must be enabled, or the close error would not be kept.
        History.getInstance().enabled = true;
        s.close();
        History h = History.getInstance();
        assertEquals("boom", h.get(h.entries.size() - 1).toString());
    }
}
