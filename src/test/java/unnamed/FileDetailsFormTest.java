/*
 * Drives FileDetailsForm, the screen for a file a peer offers, through accepting, cancelling and
 * naming. An offer comes from Phone.offer, whose loopback socket sends the bytes. Accepting shows
 * the Sender screen, writes the file under the save path and updates the app's traffic and its
 * transfer list, while cancelling writes no file.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class FileDetailsFormTest {
    private App app;

    @Before
    public void mainScreen() {
        app = Phone.start();
        // Resets the stored path before each test, so every form starts from the same save path.
        PathStore.getInstance().setPath("");
        Canvas.getInstance().showScreen(app.session);
    }

    @Test
    public void receiveWritesTheFileAndListsTheTransfer() throws Exception {
        FileInfo info = Phone.offer("a/b.txt", "hello file".getBytes());
        long traffic = app.traffic;
        FileDetailsForm form = new FileDetailsForm(info);
        assertSame(form, Phone.screen());
        // Rows used here: 0 the name, 1 the size, 2 the save path, 3 the row that starts
        // receiving, 5 the sender's address.
        assertEquals(Strings.savePathLabel + ": " + Settings.getInstance().getDownloadPath(), form.getItem(2).toString());
        assertEquals(Strings.sizeLabel + " 10 bytes", form.getItem(1).toString());
        assertEquals("peer@h", form.getItem(5).toString());
        form.selectItem(2);
        Phone.keys(Canvas.KEY_NUM2);
        // Up from row 2 lands on row 0, so the size row is passed over.
        assertEquals(0, form.selected);
        form.selectItem(3);
        Phone.keys(-5);
        assertTrue(Phone.screen() instanceof Sender);
        // no row of the transfers can be selected: paging up stays put
        Phone.keys(Canvas.KEY_NUM4);
        // received waits for the status to leave receiving before it reads the file.
        assertEquals("hello file", Phone.received(info));
        // The slash in the offered name became an underscore.
        assertEquals("a_b.txt", info.name);
        assertEquals(Strings.statusReceived, info.status);
        // Traffic grows by the 10 bytes of the file.
        assertEquals(traffic + 10, app.traffic);
        assertTrue(System.currentTimeMillis() - app.lastReceivedTime() < 5000);
        assertEquals(0, app.network.pending);
        Phone.paint();
        assertEquals(Strings.statusReceived, Phone.screen().getItem(Sender.transfers.indexOf(info)).toString());
        Phone.keys(-7);
        assertSame(app.session, Phone.screen());
    }

    @Test
    public void cancelWritesNothing() throws Exception {
        FileInfo info = Phone.offer("never.txt", "x".getBytes());
        new FileDetailsForm(info);
        Phone.keys(-7);
        assertSame(app.session, Phone.screen());
        assertEquals(Strings.statusCancelled, info.status);
        assertFalse(((javax.microedition.io.file.FileConnection) javax.microedition.io.Connector.open(info.path + "never.txt")).exists());
    }

    @Test
    public void nameRules() throws Exception {
        // No expected name is longer than 47 characters: 60 a's plus ".txt" keep 42 a's, then "~"
        // and ".txt" (42 + 1 + 4 = 47). A name with no extension, or one too long to keep, is
        // simply cut to 47, so "c." plus 47 d's (49 characters) becomes "c." plus 45.
        String[][] cases = {{"..", "_"}, {".", "_"}, {"x\\y/z", "x_y_z"}, {" ok.txt ", "ok.txt"},
            {repeat('a', 60) + ".txt", repeat('a', 42) + "~.txt"}, {repeat('b', 60), repeat('b', 47)},
            {"c." + repeat('d', 60), "c." + repeat('d', 45)},
            {"c." + repeat('d', 47), "c." + repeat('d', 45)}};
        for (String[] c : cases) {
            // A null stream is enough here, since only the form's rows are read.
            FileDetailsForm form = new FileDetailsForm(new FileInfo("s", c[0], 1, null));
            assertEquals(c[0], Strings.nameLabel + ": " + c[1], form.getItem(0).toString());
        }
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }
}
