package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A folder row of the main list, above its items
 */
public class FolderEntry extends Item {
    // "" for the default folder
    public String name;
    // number of items, and the sort order among folders
    public int count, index;
    public int colorNormal = 65;
    public int colorSelected = 66;
    // space above the name
    public int gap = 3;

    public FolderEntry(String name) {
        this.name = name;
    }

    public int getHeight() {
        return super.getHeight() + gap;
    }

    public void paint(Graphics g, int offset, boolean selected) {
        g.setColor(Colors.get(selected ? colorSelected : colorNormal));
        g.setFont(Themes.getFont(true, Themes.defaultSize));
        g.drawString(toString(), 2 - offset, gap, Graphics.TOP | Graphics.LEFT);
    }

    public String toString() {
        return (name.length() == 0 ? Strings.defaultFolderName : name) + " (" + count + ")";
    }
}
