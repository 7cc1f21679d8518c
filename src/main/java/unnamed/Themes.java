package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Fonts and bar decorations
 */
public final class Themes {
    public static int defaultSize = Font.SIZE_SMALL;
    // bars are drawn with a bevel line
    public static int panelStyle = 1;

    public static Font getFont(boolean bold, int size) {
        return Font.getFont(Font.FACE_SYSTEM, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, size);
    }

    public static int decoration(boolean bevel, int style) {
        return bevel ? style : 0;
    }
}
