/*
 * Draws whichever ListScreen was last given to showScreen, routes key and pointer events to it,
 * and repaints after each event. Key presses become command codes, which the screen may consume
 * before handleCommand sees them. Alerts come from the Dispatcher queue and are redrawn through
 * ListScreen.refresh.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one full screen canvas on which the current ListScreen is drawn
 */
public final class Canvas extends javax.microedition.lcdui.Canvas {
    private static Canvas instance;
    /**
     * Null until the first showScreen; paint and the input handlers expect it set, so a screen
     * must be shown before events arrive.
     */
    private ListScreen current;
    // the alert drawn over the screen, null when none
    public Alert alert;
    public Image overlay;

    private Canvas() {
        setFullScreenMode(true);
    }

    public static Canvas getInstance() {
        if (instance == null) {
            instance = new Canvas();
        }
        return instance;
    }

    public ListScreen getCurrent() {
        return current;
    }

    public void showScreen(ListScreen screen) {
        current = screen;
        javax.microedition.lcdui.Display.getDisplay(App.getInstance()).setCurrent(this);
        // Sizes the screen to the canvas before the repaint, so its layout matches the full screen
        // mode set in the constructor.
        screen.setSize(getWidth(), getHeight());
        repaint();
    }

    protected void paint(Graphics g) {
        current.paint(g);
    }

    protected void sizeChanged(int w, int h) {
        if (current != null) {
            current.setSize(w, h);
        }
    }

    // Closes the visible alert and shows the next queued one
    public void dismissAlert() {
        alert = Dispatcher.getInstance().next();
        ListScreen.refresh();
    }

    // Closes the visible alert and drops the queued ones
    public void closeAlert() {
        Dispatcher.getInstance().clear();
        alert = null;
        ListScreen.refresh();
    }

    protected void keyPressed(int keyCode) {
        int code = toCommand(keyCode);
        // Unmapped keys (-1) are dropped; otherwise consumeKey gets first claim, and handleCommand
        // runs only when it returns false.
        if (code >= 0 && !current.consumeKey(code)) {
            current.handleCommand(code);
        }
        repaint();
    }

    protected void keyRepeated(int keyCode) {
        // Repeats skip toCommand and pass the raw key code.
        current.handleKeyAction(keyCode);
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        current.onPointerPressed(x, y);
        repaint();
    }

    protected void pointerDragged(int x, int y) {
        current.onPointerDragged(x, y);
        repaint();
    }

    protected void pointerReleased(int x, int y) {
        current.onPointerReleased(x, y);
        repaint();
    }

    // Maps a key code to the command codes of ListScreen.handleCommand, -1 for none
    private int toCommand(int keyCode) {
        // Digit keys map to 0 to 9, so KEY_NUM7 gives 7. Star and pound become 10 and 11, and the
        // listed negative codes become 17, 20 and 21. Only keys not matched by then are tried as
        // game actions, with up, down, left, right and fire giving 12 to 16.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
            case KEY_STAR:
                return 10;
            case KEY_POUND:
                return 11;
            case -8:
                return 17;
            case -6:
                return 20;
            case -7:
                return 21;
        }
        switch (getGameAction(keyCode)) {
            case UP:
                return 12;
            case DOWN:
                return 13;
            case LEFT:
                return 14;
            case RIGHT:
                return 15;
            case FIRE:
                return 16;
        }
        return -1;
    }
}
