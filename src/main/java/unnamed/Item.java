package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A row of a list, drawn from its text
 */
public abstract class Item {

    public void paint(Graphics g, int offset, boolean selected) {
        g.setFont(getFont());
        // offset shifts the text left for sideways scrolling, past a 2 pixel margin.
        g.drawString(text(), 2 - offset, 1, Graphics.TOP | Graphics.LEFT);
    }

    public int getHeight() {
        // One pixel above and below the font.
        return getFont().getHeight() + 2;
    }

    public int getBackColor() {
        return Colors.get(2);
    }

    public int getTextColor() {
        return Colors.get(0);
    }

    public boolean isSelectable() {
        return true;
    }

    // Called when the item is activated
    public void activate() {
    }

    // Width of the content, for scrolling it sideways
    public int getWidth() {
        // The 4 covers the 2 pixel margin on each side.
        return getFont().stringWidth(text()) + 4;
    }

    public String getDetailText() {
        return null;
    }

    protected Font getFont() {
        return Themes.getFont(false, Themes.defaultSize);
    }

    // The text drawn on the row
    protected String text() {
        return toString();
    }
}
