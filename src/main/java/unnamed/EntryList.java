/*
 * Shows a history entry as wrapped text lines. populate builds the date, sender, optional subject
 * and body and wraps them to the list width, and getHeight and paint both work from those lines.
 * Until populate runs, the lines stay empty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A history entry shown as its lines of text
 */
public final class EntryList extends Item {
    // the text lines
    public Vector items = new Vector();
    private HistoryEntry entry;

    public EntryList(HistoryEntry entry, boolean descending) {
        this.entry = entry;
    }

    // Fills the lines: date and sender, subject, body
    public void populate() {
        String text = entry.title + " " + entry.from + "\n";
        if (entry.subject != null && entry.subject.length() > 0) {
            text += entry.subject + "\n";
        }
        // The entry's toString supplies its body, or "" when there is none.
        items = ItemFactory.wrap(text + entry, getFont(), ListScreen.width - 8);
    }

    public int getHeight() {
        return items.size() * getFont().getHeight() + 2;
    }

    public void paint(Graphics g, int offset, boolean selected) {
        g.setFont(getFont());
        for (int i = 0; i < items.size(); i++) {
            // Lines stack one font height apart and move left by the horizontal scroll offset.
            g.drawString((String) items.elementAt(i), 2 - offset, 1 + i * getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public String toString() {
        return entry.toString();
    }
}
