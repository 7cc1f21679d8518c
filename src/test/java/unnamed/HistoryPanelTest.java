/*
 * Drives HistoryPanel, the screen of the app's logged events, through its menu commands and keys.
 * Before each test the history is enabled, emptied and filled with four entries, e0 to e3, logged
 * by the session. The panel is opened from the main menu, and commands are chosen by index in the
 * panel's own menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class HistoryPanelTest {
    private App app;
    private History history = History.getInstance();

    @Before
    public void entries() {
        app = Phone.start();
        Canvas.getInstance().closeAlert();
        Canvas.getInstance().showScreen(app.session);
        history.enabled = true;
        history.entries.removeAllElements();
        for (int i = 0; i < 4; i++) {
            app.session.log("e" + i);
        }
    }

    /**
     * The third entry of the main menu opens the panel.
     */
    private HistoryPanel open() {
        Phone.keys(-6);
        Phone.screen().selectItem(2);
        Phone.keys(-5);
        return (HistoryPanel) Phone.screen();
    }

    /**
     * Opens the panel's menu and fires the command at that index; the assertions below show 1
     * toggling recording and 0 emptying the panel.
     */
    private void command(int index) {
        Phone.keys(-6);
        Phone.screen().selectItem(index);
        Phone.keys(-5);
    }

    @Test
    public void commandsAndKeysOfThePanel() {
        HistoryPanel panel = open();
        assertEquals(" (4)", panel.topMenu.elementAt(1));
        Phone.keys(Canvas.KEY_NUM8);
        command(1);
        // While recording is off the title says so and new log calls are dropped.
        assertEquals(" (4) - Disabled", panel.topMenu.elementAt(1));
        app.session.log("not kept");
        assertEquals(4, history.entries.size());
        command(1);
        app.session.log("e4");
        command(2);
        assertEquals("e2", history.get(0).toString());
        // Holding 4 shows the selected entry's text in an alert.
        Canvas.getInstance().keyRepeated(Canvas.KEY_NUM4);
        assertEquals("e2", Canvas.getInstance().alert.text);
        Canvas.getInstance().closeAlert();
        Phone.keys(Canvas.KEY_NUM0);
        assertEquals("e3", history.get(0).toString());
        Canvas.getInstance().keyRepeated(Canvas.KEY_NUM2);
        assertEquals("e4", history.get(0).toString());
        app.session.log("e5");
        app.session.log("e6");
        Phone.keys(Canvas.KEY_NUM7);
        history.deleteEntry("e6");
        Phone.paint();
        // Deleting the selected last entry from the history moves the selection to the entry
        // before it on the next paint.
        assertEquals("e5", panel.getCurrentItem().toString());
        // clear empties the history whichever entry is selected
        Phone.keys(Canvas.KEY_NUM1);
        command(0);
        assertEquals(0, panel.getItemCount());
        command(2);
        Canvas.getInstance().keyRepeated(Canvas.KEY_NUM4);
        assertEquals("", Canvas.getInstance().alert.text);
        Phone.keys(-7, -7);
        assertSame(app.session, Phone.screen());
    }

    @Test
    public void removeUpToTheFirstAMiddleAndTheLastEntry() {
        HistoryPanel panel = open();
        // Each pair holds the selected index and the count left: 0 removes every entry up to and
        // including the selected one, so selecting index 1 of four leaves e2 and e3.
        int[][] cases = {{0, 3}, {1, 2}, {3, 0}};
        for (int[] c : cases) {
            // Refills e0 to e3 for each case; show then redraws the panel with them.
            entries();
            panel.show();
            panel.selectItem(c[0]);
            Phone.keys(Canvas.KEY_NUM0);
            assertEquals(c[1], history.entries.size());
            assertEquals(c[1], panel.getItemCount());
            if (c[1] > 0) {
                assertEquals("e" + (4 - c[1]), history.get(0).toString());
            }
        }
    }
}
