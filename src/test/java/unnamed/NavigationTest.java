/*
 * Drives the main Session screen and a plain Form through Phone with keys and pointer events. The
 * main-screen test fills the session with four transfer items, three in the default folder and one
 * in "work", and checks the grouped and sorted rows, selection moves, alerts, menus and taps. The
 * second test checks wrapping, paging, jumps to first and last, sideways scrolling of a wide row
 * and pointer scrolling on a 30-row form.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class NavigationTest {
    private App app;
    private Session session;

    @Before
    public void mainScreenWithItems() {
        app = Phone.start();
        session = app.session;
        Canvas.getInstance().closeAlert();
        Canvas.getInstance().showScreen(session);
        // Emptied so only the four items below are listed.
        session.items.removeAllElements();
        add("zed@h", "", "z.txt");
        add("amy@h", "", "a.txt");
        add("bob@h", "work", "b.txt");
        add("cy@h", "", "c.txt");
        // Selection and scroll are reset, since the session is shared across tests.
        session.selected = 0;
        session.scrollOffset = 0;
        Phone.paint();
    }

    private TransferItem add(String address, String folderName, String fileName) {
        TransferItem item = session.createItem(address, true);
        FolderEntry folder = session.folders.find(folderName);
        // A missing folder is created with index 2; items sort by folder index first, so the
        // "work" rows follow the default folder's.
        item.folder = folder != null ? folder : session.folders.add(folderName, 2);
        item.fileName = fileName;
        session.saveItem(item, false);
        return item;
    }

    private String row(int i) {
        return session.getItem(i).toString();
    }

    @Test
    public void keysMenusAlertsAndPointerOnTheMainScreen() {
        // sorted and grouped under folder rows
        assertEquals(6, session.getItemCount());
        // Six rows: each folder row, with its item count, comes before its items, which sort by
        // file name because toString gives the file name.
        assertEquals(Strings.defaultFolderName + " (3)", row(0));
        assertEquals("a.txt", row(1));
        assertEquals("z.txt", row(3));
        assertEquals("work (1)", row(4));
        assertEquals("b.txt", row(5));
        assertNull(session.getItem(6));

        // -2 moves down and -1 up: from row 0, 8 and then -2 reach row 2.
        Phone.keys(Canvas.KEY_NUM8, -2);
        assertEquals(2, session.selected);
        // 7 jumps to the last row, 8 past it wraps to the first, and 2 from the first wraps back.
        Phone.keys(Canvas.KEY_NUM7);
        assertEquals(5, session.selected);
        Phone.keys(Canvas.KEY_NUM8);
        assertEquals(0, session.selected);
        Phone.keys(Canvas.KEY_NUM2);
        assertEquals(5, session.selected);
        // 1 jumps to row 0, and -1 from there wraps to row 5.
        Phone.keys(Canvas.KEY_NUM1, -1);
        assertEquals(5, session.selected);

        // '#' shows the details, '*' the info; the bottom bar then shows the alert's labels
        Phone.keys(Canvas.KEY_POUND, Canvas.KEY_STAR);
        assertEquals(session.getItem(5).getDetailText(), Canvas.getInstance().alert.text);
        // While an alert is up, the bottom bar carries its labels at positions 1 and 3.
        assertEquals(Strings.ALERT_LEFT, session.bottomMenu.elementAt(1));
        assertEquals(Strings.ALERT_RIGHT, session.bottomMenu.elementAt(3));
        // The left soft key, -6, then shows the app's info with its name, version and traffic.
        Phone.keys(-6);
        assertTrue(Canvas.getInstance().alert.text.startsWith(Labels.getAppName() + " " + Labels.getVersion() + "\nTraffic: "));
        // -7 closes the alert, and the bottom bar shows the version again.
        Phone.keys(Canvas.KEY_POUND, Canvas.KEY_POUND, -7);
        assertNull(Canvas.getInstance().alert);
        assertEquals(Labels.getVersion(), session.bottomMenu.elementAt(1));

        // menu of the commands, then back
        Phone.keys(-6);
        Menu menu = (Menu) Phone.screen();
        assertEquals(3, menu.getItemCount());
        assertEquals(Strings.sendFileTitle, menu.getItem(0).toString());
        Phone.keys(-7);
        assertSame(session, Phone.screen());

        // fire activates the selected item: its send form
        Phone.keys(-5);
        assertTrue(Phone.screen() instanceof SendFileForm);
        Phone.keys(-7);
        assertSame(session, Phone.screen());

        // a tap selects, a second tap activates, a tap on the left soft-key zone opens the menu
        int y = session.getItem(0).getHeight() + session.topMenu.getPreferredHeight() + 2;
        tap(20, y);
        assertEquals(1, session.selected);
        assertSame(session, Phone.screen());
        tap(20, y);
        assertTrue(Phone.screen() instanceof SendFileForm);
        Phone.keys(-7);
        // Two pixels from the bottom-left corner is the left soft-key zone.
        tap(2, Canvas.getInstance().getHeight() - 2);
        assertTrue(Phone.screen() instanceof Menu);
        Phone.keys(-7);
    }

    private void tap(int x, int y) {
        Canvas.getInstance().pointerPressed(x, y);
        Canvas.getInstance().pointerReleased(x, y);
        Phone.paint();
    }

    @Test
    public void wrapPagingFirstLastAndScrolling() {
        // The new form becomes the current screen, so Phone.keys acts on it.
        Form form = new Form("rules");
        for (int i = 0; i < 30; i++) {
            StringItem item = new StringItem(i == 3 ? "a name far wider than the screen of this phone" : "row " + i, false);
            item.selectable = true;
            form.items.addElement(item);
        }
        Phone.paint();
        // Wrap is on at first: up from row 0 goes to row 29, and down twice from there gives row
        // 1.
        Phone.keys(Canvas.KEY_NUM2);
        assertEquals(29, form.selected);
        Phone.keys(Canvas.KEY_NUM8, Canvas.KEY_NUM8);
        assertEquals(1, form.selected);
        // The number of rows that fit in the visible height; 6 pages down by about that many, so
        // the selection lands on that row or the next and the list scrolls.
        int rows = form.visibleHeight / form.getItem(0).getHeight();
        Phone.keys(Canvas.KEY_NUM6);
        assertTrue(form.selected >= rows && form.selected <= rows + 1);
        assertTrue(form.scrollOffset > 0);
        // 4 pages back up to the top.
        Phone.keys(Canvas.KEY_NUM4);
        assertEquals(0, form.scrollOffset);
        Phone.keys(Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6);
        assertEquals(29, form.selected);
        Phone.keys(Canvas.KEY_NUM1);
        assertEquals(0, form.selected);
        assertEquals(0, form.scrollOffset);

        // Without wrap, up at row 0 and down at row 29 stay put.
        form.setWrap(false);
        Phone.keys(Canvas.KEY_NUM2);
        assertEquals(0, form.selected);
        Phone.keys(Canvas.KEY_NUM7, Canvas.KEY_NUM8);
        assertEquals(29, form.selected);

        // the wide row scrolls sideways while selected
        form.selectItem(3);
        // Leaving row 3 and coming back starts its sideways scroll; moving off it resets the
        // offset to 0.
        Phone.keys(Canvas.KEY_NUM8, Canvas.KEY_NUM2);
        assertTrue(form.selectedOffset > 0);
        Phone.keys(Canvas.KEY_NUM8);
        assertEquals(0, form.selectedOffset);

        // a drag scrolls the list, a tap on the scroll bar moves it there
        Phone.keys(Canvas.KEY_NUM1);
        Canvas canvas = Canvas.getInstance();
        // A 40-pixel drag upward scrolls the list down by exactly 40 pixels.
        canvas.pointerPressed(40, 100);
        canvas.pointerDragged(40, 60);
        canvas.pointerReleased(40, 60);
        assertEquals(40, form.scrollOffset);
        // A tap near the bottom of the scroll bar at the right edge moves the list toward its end,
        // beyond one visible height.
        canvas.pointerPressed(canvas.getWidth() - 2, form.topMenu.getPreferredHeight() + form.visibleHeight - 2);
        canvas.pointerReleased(canvas.getWidth() - 2, form.topMenu.getPreferredHeight() + form.visibleHeight - 2);
        Phone.paint();
        assertTrue(form.scrollOffset > form.visibleHeight);
        Phone.keys(-7);
    }
}
