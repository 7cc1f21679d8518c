/*
 * Checks the recent values kept for the save-path field of FileDetailsForm. Before each test the
 * "recvPath" store is emptied and a form is opened with the path field selected. Values chosen
 * through the text box are stored most recent first without duplicates, and the Manage command
 * lists them so one can be chosen or all cleared.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

public class RecentEntriesTest {
    private FileDetailsForm form;

    @Before
    public void formWithAStoredField() throws Exception {
        Phone.start();
        PathStore.getInstance().setPath("");
        clearRecentValues();
        form = new FileDetailsForm(new FileInfo("s", "n", 1, null));
        form.selectItem(2);
    }

    private static void clearRecentValues() {
        // An empty output written as record 0 leaves the list of recent values empty.
        FileStore.write(FileStore.openOutput(), "recvPath", 0, true);
    }

    @Test
    public void selectSetsTheFieldAndKeepsRecentValues() throws Exception {
        TextBox box = Phone.edit();
        assertEquals(Strings.savePathLabel, box.getTitle());
        assertEquals(form.pathField.getText(), box.getString());
        // Back discards the edit: the field, and a box opened again, still hold the old text.
        box.setString("unchanged");
        Phone.command(Strings.BACK);
        assertSame(form, Phone.screen());
        assertEquals(form.pathField.getText(), Phone.edit().getString());
        Phone.command(Strings.BACK);
        Phone.paint();
        // Choosing a/ again moves it to the front instead of adding a second copy, so the store
        // holds a/ then b/ and nothing more.
        for (String path : new String[] {"a/", "b/", "a/"}) {
            Phone.type(path);
        }
        assertEquals("a/", form.pathField.getText());
        assertSame(form, Phone.screen());
        DataInputStream stored = FileStore.open("recvPath", 0);
        assertEquals("a/", stored.readUTF());
        assertEquals("b/", stored.readUTF());
        assertEquals(0, stored.available());
    }

    @Test
    public void manageChoosesAValueAndClearEmptiesTheList() throws Exception {
        Phone.type("c/");
        Phone.type("d/");
        Phone.edit();
        Phone.command(Strings.MANAGE);
        Phone.paint();
        RecentEntriesScreen screen = (RecentEntriesScreen) Phone.screen();
        assertEquals(2, screen.getItemCount());
        // Most recent first: row 0 is d/ and row 1 is c/.
        screen.selectItem(1);
        TextBox box = Phone.edit();
        assertEquals("c/", box.getString());
        Phone.command(Strings.SELECT);
        assertEquals("c/", form.pathField.getText());

        Phone.edit();
        Phone.command(Strings.MANAGE);
        Phone.paint();
        // -6 opens the list's menu and -5 fires its first command, which clears the list and its
        // store.
        Phone.keys(-6, -5);
        assertEquals(0, FileStore.open("recvPath", 0).available());
    }
}
