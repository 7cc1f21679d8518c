/*
 * A line of text drawn in the theme's default-size system font, bold or plain, which takes
 * selection only when its public flag is set.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A line of text
 */
public final class StringItem extends Item {
    private String text;
    private boolean bold;
    public boolean selectable;

    public StringItem(String text, boolean bold) {
        this.text = text;
        this.bold = bold;
    }

    public boolean isSelectable() {
        return selectable;
    }

    protected Font getFont() {
        return Themes.getFont(bold, Themes.defaultSize);
    }

    public String toString() {
        return text;
    }
}
