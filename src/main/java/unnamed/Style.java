package unnamed;

import javax.microedition.lcdui.Font;

/**
 * How the texts of a bar are drawn
 */
public final class Style {
    private static Style instance;
    public final Font font = Themes.getFont(true, Themes.defaultSize);

    public static Style getDefault() {
        if (instance == null) {
            instance = new Style();
        }
        return instance;
    }
}
