/*
 * Exercises the settings screen opened from the main menu. Saving writes the download path to the
 * file store, and files offered afterwards land there. Its menu can add the first row's value to
 * History, and that entry can be deleted again. Each test empties the stored path and starts from
 * the session screen.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class SettingsScreenTest {
    private App app;

    @Before
    public void openSettings() {
        app = Phone.start();
        PathStore.getInstance().setPath("");
        Canvas.getInstance().closeAlert();
        Canvas.getInstance().showScreen(app.session);
    }

    // Opens Settings from the main menu: its own menu opens on the first paint
    private Menu settingsMenu() {
        // Key -6 opens the main menu and its second entry is fired; the menu returned belongs to
        // the settings screen, reachable as menu.previous.
        Phone.keys(-6);
        Phone.screen().selectItem(1);
        Phone.keys(-5);
        return (Menu) Phone.screen();
    }

    private void choose(Menu menu, String command) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).toString().equals(command)) {
                menu.selectItem(i);
                Phone.keys(-5);
                return;
            }
        }
        fail(command);
    }

    @Test
    public void saveRemembersTheDownloadPath() throws Exception {
        Menu menu = settingsMenu();
        SettingsScreen settings = (SettingsScreen) menu.previous;
        assertEquals(5, settings.getItemCount());
        // With the stored path empty, row 2 shows the default path from Settings.
        assertEquals(Settings.getDefaultPath(), settings.getItem(2).toString());
        assertEquals(2, menu.getItemCount());
        choose(menu, Strings.saveLabel);
        assertSame(app.session, Phone.screen());
        // The saved path is stored as a UTF string in the store named path.
        assertEquals(app.config.getDownloadPath(), FileStore.open("path", 0).readUTF());

        FileInfo info = Phone.offer("kept.txt", "at once".getBytes());
        // Building a FileDetailsForm for the offered file goes straight to a Sender, which writes
        // the bytes into the saved download path.
        new FileDetailsForm(info);
        assertTrue(Phone.screen() instanceof Sender);
        assertEquals("at once", Phone.received(info));
        assertEquals(app.config.getDownloadPath(), info.path);
        Phone.keys(-7);

        Phone.keys(-6);
        Phone.screen().selectItem(1);
        // Settings is opened again, and keys -5, -7 and NUM4 must end back on the session.
        Phone.keys(-5, -7, Canvas.KEY_NUM4);
        assertSame(app.session, Phone.screen());
    }

    @Test
    public void addAndDeleteIntoHistory() {
        History history = History.getInstance();
        history.enabled = false;
        Menu menu = settingsMenu();
        String value = menu.previous.getItem(0).toString();
        // The add entry is the back label prefixed with "+ ". Choosing it appends the first row's
        // value as the newest history entry, which HistoryPanel lists last.
        choose(menu, "+ " + Strings.backLabel);
        assertEquals(value, history.get(history.entries.size() - 1).toString());
        HistoryPanel panel = new HistoryPanel();
        assertEquals(value, panel.getItem(panel.getItemCount() - 1).toString());

        Phone.keys(-6);
        choose((Menu) Phone.screen(), Strings.backLabel);
        assertFalse(history.entries.toString().contains(value));
        history.enabled = true;
        Phone.keys(-7);
        // With history enabled again, the settings menu has two entries.
        assertEquals(2, settingsMenu().getItemCount());
    }
}
