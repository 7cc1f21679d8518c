/*
 * Shows one alert at a time over the screen. showAlert puts a new alert straight on the Canvas
 * when the Canvas has none, and otherwise queues it. next hands out queued alerts in arrival
 * order. paint draws the Canvas's current alert centred and wrapped, so setSize must supply the
 * screen size first, since width and height start at 0.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Queues the alerts and draws the visible one over the screen
 */
public final class Dispatcher {
    private static Dispatcher instance;
    // alerts waiting behind the visible one
    private Vector queue = new Vector();
    private int width, height;

    public static Dispatcher getInstance() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    public void showAlert(int type, String title, String text) {
        Alert alert = new Alert(title, text);
        Canvas canvas = Canvas.getInstance();
        // Only an empty Canvas slot takes the alert at once. The queue is first in, first out, so
        // alerts A then B, added while another is showing, come back from next as A, then B.
        if (canvas.alert == null) {
            alert.visible = true;
            canvas.alert = alert;
        } else {
            queue.addElement(alert);
        }
    }

    // The next queued alert, made visible; null when none
    Alert next() {
        if (queue.isEmpty()) {
            return null;
        }
        // Takes the oldest queued alert and marks it visible; the Canvas alert is not changed
        // here.
        Alert alert = (Alert) queue.elementAt(0);
        queue.removeElementAt(0);
        alert.visible = true;
        return alert;
    }

    void clear() {
        queue.removeAllElements();
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public int pendingCount() {
        return queue.size();
    }

    public boolean isBusy() {
        return pendingCount() > 0;
    }

    // True while an alert is visible
    public boolean isLocked() {
        Alert alert = Canvas.getInstance().alert;
        return alert != null && alert.isVisible();
    }

    public void paint(Graphics g) {
        if (!isLocked()) {
            return;
        }
        Alert alert = Canvas.getInstance().alert;
        Font font = Themes.getFont(false, Themes.defaultSize);
        // The text wraps to the box width less 8-pixel margins on each side. The title, if there
        // is one, becomes an unwrapped first line drawn with the other Themes font.
        Vector lines = ItemFactory.wrap(alert.text, font, width - 16);
        if (alert.title != null) {
            lines.insertElementAt(alert.title, 0);
        }
        int lineHeight = font.getHeight();
        // The box height is the line count times the line height, plus 4 pixels above and below.
        // For example, 3 lines of 12 pixels give 44, placed at y = (height - 44) / 2.
        int boxHeight = lines.size() * lineHeight + 8;
        int y = (height - boxHeight) / 2;
        g.setColor(Colors.get(34));
        g.fillRect(4, y, width - 8, boxHeight);
        g.setColor(Colors.get(35));
        // drawRect covers one pixel more than its size in each direction, hence width - 9 and
        // boxHeight - 1 to line up with the fill.
        g.drawRect(4, y, width - 9, boxHeight - 1);
        g.setColor(Colors.get(0));
        for (int i = 0; i < lines.size(); i++) {
            g.setFont(Themes.getFont(i == 0 && alert.title != null, Themes.defaultSize));
            g.drawString((String) lines.elementAt(i), 8, y + 4 + i * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
    }
}
