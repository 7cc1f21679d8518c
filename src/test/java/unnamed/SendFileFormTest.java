/*
 * Drives SendFileForm with simulated key presses and typing, then checks what reaches the session:
 * the TransferItem it stores, the host choices it offers, the rules for picking and remembering
 * folders, and what the form shows when built for an item or an incoming transfer. Each test
 * starts from the session screen with its items emptied.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class SendFileFormTest {
    private App app;
    private Session session;

    @Before
    public void mainScreen() {
        app = Phone.start();
        session = app.session;
        Canvas.getInstance().closeAlert();
        Canvas.getInstance().showScreen(session);
        // The items are emptied so that index 0 belongs to the item the test sends.
        session.items.removeAllElements();
    }

    private SendFileForm open() {
        // Key -6 opens the main menu, and its first entry is selected and fired with key -5; the
        // screen shown next is the form.
        Phone.keys(-6);
        Menu menu = (Menu) Phone.screen();
        menu.selectItem(0);
        Phone.keys(-5);
        return (SendFileForm) Phone.screen();
    }

    // Selects the row and fires it until its text is the one wanted
    private void choose(Form form, int row, String choice) {
        form.selectItem(row);
        // Stops after nine presses, so a choice that never appears fails the assertion below
        // instead of looping forever.
        for (int i = 0; i < 9 && !form.getItem(row).toString().equals(choice); i++) {
            Phone.keys(-5);
        }
        assertEquals(choice, form.getItem(row).toString());
    }

    @Test
    public void sendFromTheMainMenuAddsTheItemUnderItsFolder() throws Exception {
        SendFileForm form = open();
        assertEquals(Strings.otherChoiceLabel, form.getItem(1).toString());
        form.selectItem(0);
        // The spaces and capital are dropped, as the expected address joe@ followed by the host
        // shows.
        Phone.type(" Joe ");
        choose(form, 1, Defaults.serverHint);
        form.selectItem(2);
        Phone.type("song.mp3");
        choose(form, 3, Strings.folderLabel);
        // Choosing the folder label makes row 4 a text field for a new folder name.
        assertTrue(form.getItem(4) instanceof TextField);
        form.selectItem(4);
        Phone.type("music");
        form.selectItem(6);
        Phone.keys(-5);
        form.selectItem(7);
        Phone.keys(-5);

        assertSame(session, Phone.screen());
        TransferItem item = (TransferItem) session.items.elementAt(0);
        assertEquals("joe@" + Defaults.serverHint, item.address.asString());
        assertEquals("song.mp3", item.fileName);
        assertEquals("music", item.folder.name);
        assertTrue(item.getDetailText().endsWith(Strings.overwriteLabel + ": yes"));
        // The folder shows as a header row at index 0 with its count of one item, and the item
        // follows at index 1.
        assertEquals("music (1)", session.getItem(0).toString());
        assertSame(item, session.getItem(1));
        assertTrue(FolderCache.knownFolders.contains("music"));
    }

    // Sends with the host choice (null for Other) and a new folder; the item of the expected address
    private TransferItem send(String address, String host, String folder, String expected) throws Exception {
        // The last row is fired, whatever the form's length, so this works for any host and folder
        // rows. createItem(expected, false) is expected to give back the stored item, and null
        // when none was stored.
        SendFileForm form = open();
        form.selectItem(0);
        Phone.type(address);
        choose(form, 1, host == null ? Strings.otherChoiceLabel : host);
        choose(form, 3, Strings.folderLabel);
        form.selectItem(4);
        Phone.type(folder);
        form.selectItem(form.getItemCount() - 1);
        Phone.keys(-5);
        return session.createItem(expected, false);
    }

    @Test
    public void hostChoicesAndTheHostRule() throws Exception {
        // With Other chosen, the typed host is lower-cased to example.org and becomes a new choice
        // listed after the default hint, giving three choices.
        assertNotNull(send("Example.org", null, "", "example.org"));
        SendFileForm form = open();
        ChoiceGroup hosts = (ChoiceGroup) form.getItem(1);
        assertEquals(3, hosts.choices.size());
        assertEquals(Defaults.serverHint, hosts.choices.elementAt(0));
        assertEquals("example.org", hosts.choices.elementAt(1));
        Phone.keys(-7);
        // A bare name takes the chosen host, while a full address keeps its own host, lower-cased,
        // whatever host is chosen.
        assertNotNull(send("Ann", "example.org", "", "ann@example.org"));
        assertNotNull(send("Bo@X.net", Defaults.serverHint, "", "bo@x.net"));
    }

    @Test
    public void folderRules() throws Exception {
        // Typing the default folder name maps to the session folder with the empty name.
        assertSame(session.folders.find(""), send("a@h", null, Strings.defaultFolderName, "a@h").folder);
        app.config.isShared = true;
        assertEquals("shared", send("b@h", null, "shared", "b@h").folder.name);
        app.config.isShared = false;
        // A folder sent to while isShared is true is not added to the known folders.
        assertFalse(FolderCache.knownFolders.contains("shared"));
        send("c@h", null, "kept", "c@h");
        // Clearing the static list makes a new FolderCache build its paths again, with the default
        // folder first, kept included and shared left out.
        FolderCache.knownFolders = null;
        Vector paths = new FolderCache().getPaths();
        assertEquals(Strings.defaultFolderName, paths.elementAt(0));
        assertTrue(paths.contains("kept"));
        assertFalse(paths.contains("shared"));

        Connection network = app.network;
        network.account = new Account("me@h");
        // Sending to the account's own address stores no item.
        assertNull(send("me@h", null, "", "me@h"));
        network.account = null;
    }

    @Test
    public void openedForAnItem() {
        TransferItem item = session.createItem("d@h", true);
        item.fileName = "d";
        session.saveItem(item, false);
        SendFileForm form = new SendFileForm(item);
        assertEquals("d@h", form.titles.elementAt(0));
        // A freshly saved item gives a form whose title is its address and whose last row is not a
        // Command2.
        assertFalse(form.getItem(form.getItemCount() - 1) instanceof Command2);
        item.status = 7;
        form = new SendFileForm(item);
        // With status 7 the first row reads the path label, a two-character separator, then the
        // address, and a Command2 ends the form.
        assertEquals("d@h", form.getItem(0).toString().substring(Strings.pathLabel.length() + 2));
        assertTrue(form.getItem(form.getItemCount() - 1) instanceof Command2);
        // A form built for an incoming transfer shows the sender's address after the path label
        // and also ends with a Command2.
        form = new SendFileForm(new IncomingTransfer(new Account("s@h"), item.folder));
        assertEquals(Strings.pathLabel + ": s@h", form.getItem(0).toString());
        assertTrue(form.getItem(form.getItemCount() - 1) instanceof Command2);
    }
}
