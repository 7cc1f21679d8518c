/*
 * Lays out a row of texts from left to right. finish appends a marker, and paint places everything
 * after it flush with the right edge by first summing those widths. Each text takes its font width
 * plus 4 pixels, and null slots take none.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A bar of texts drawn side by side; those after the mark are right-aligned
 */
public class ItemVector extends Vector {
    private static final Object MARK = new Object();
    // the texts are framed as buttons for the pointer
    public boolean autoFill;
    public int decoration;
    private Style style;

    public ItemVector(Style style) {
        this.style = style;
    }

    public void setElementAt(Object item, int index) {
        if (index >= size()) {
            // Grows the vector with null slots so that any index can be set; paint skips the
            // nulls.
            setSize(index + 1);
        }
        super.setElementAt(item, index);
    }

    public void finish() {
        addElement(MARK);
    }

    public int getPreferredHeight() {
        return style.font.getHeight() + 4;
    }

    public void paint(Graphics g, int offset, boolean selected) {
        int width = Canvas.getInstance().getWidth();
        int mark = indexOf(MARK);
        int right = 0;
        // Only items after the mark count, and with no mark right stays 0. For example, string
        // widths 14 and 26 give item widths 18 and 30, so those items start at width - 48.
        for (int i = mark + 1; mark >= 0 && i < size(); i++) {
            right += widthOf(elementAt(i));
        }
        g.setFont(style.font);
        if (decoration != 0) {
            g.drawLine(0, 0, width, 0);
        }
        int x = 2 - offset;
        for (int i = 0; i < size(); i++) {
            Object item = elementAt(i);
            if (item == MARK) {
                // Resetting x here means the right-aligned texts ignore the scroll offset.
                x = width - right;
            } else if (item != null) {
                g.drawString(item.toString(), x, 2, Graphics.TOP | Graphics.LEFT);
                if (autoFill && item.toString().length() > 0) {
                    // The frame starts 2 pixels left of the text and covers its padded width.
                    g.drawRect(x - 2, 1, widthOf(item) - 1, getPreferredHeight() - 3);
                }
                x += widthOf(item);
            }
        }
    }

    private int widthOf(Object item) {
        return item == null || item == MARK ? 0 : style.font.stringWidth(item.toString()) + 4;
    }
}
