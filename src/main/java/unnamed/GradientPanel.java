/*
 * Paints a panel row in three layers and then hands the rest to the inherited item painting. First
 * a shared background image is repeated across the clip width and centred vertically. Then a
 * gradient or a solid back-colour fill is drawn over the full canvas width. Finally the clip is
 * narrowed by optional 20-pixel insets before the items are painted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Container with support for a gradient background and optional bevel.
 */
public final class GradientPanel extends ItemVector {
    /**
     * Loaded by the first panel constructed and reused by all later ones; if loading fails it
     * stays null, and the height falls back to the display's item height.
     */
    private static Image backgroundImage;
    public int startColor;
    public int endColor;
    public boolean leftInset = false;
    public boolean rightInset = false;

    public GradientPanel(Object item) {
        this(1,item,null,false);
    }

    public GradientPanel(Object item, boolean bevel, boolean autoFill) {
        this(1,item,null,true);
        super.autoFill = autoFill;
    }

    public GradientPanel(
      int numItems, Object item0, Object item1, boolean bevel) {
        super(Style.getDefault());
        setSize(numItems);
        if (item0 != null) setElementAt(item0, 0);
        if (item1 != null) setElementAt(item1, 1);
        this.decoration = Themes.decoration(bevel, Themes.panelStyle);

        try {
          if (backgroundImage == null) {
            backgroundImage = Image.createImage("/images/panelbg.png");
          }
        }
        catch (Exception ex) {
        }
    }

    public final int getPreferredHeight() {
      if (backgroundImage != null) {
        return Math.max(super.getPreferredHeight(), backgroundImage.getHeight());
      }
      else return Math.max(Display.getInstance().itemHeight, super.getPreferredHeight());
    }

    public final int getTextColor() {
      return Colors.get(10);
    }

    public final int getBackColor() {
      return Colors.get(8);
    }

    public final void paint(Graphics g, int y, boolean selected) {

      if (backgroundImage != null) {
        int vertOffset = 0;
        // The preferred height is never below the image height, so the offset is never negative;
        // for example, a height of 30 with an image height of 20 gives an offset of 5.
        if (getPreferredHeight() > backgroundImage.getHeight()) {
          vertOffset =
            (getPreferredHeight() - backgroundImage.getHeight()) >> 1;
        }
        // Draws at every x with a one-pixel step, so the image is repeated across the whole clip
        // width.
        for (int x = 0; x < g.getClipWidth(); ++x) {
          g.drawImage(backgroundImage, x, vertOffset, Graphics.TOP | Graphics.LEFT);
        }
      }

      int height = getPreferredHeight() + 1;

      if (startColor != endColor) {
        new GradientBar(
          0, 0, Canvas.getInstance().getWidth(), height,
          startColor, endColor, false).paint(g);
      }
      else {
        g.setColor(getBackColor());
        g.fillRect(0, 0, Canvas.getInstance().getWidth(), height);
      }

      g.setColor(getTextColor());
      // The text colour is set before clipping so the inherited painting uses it, and the items
      // are kept 20 pixels away from each inset side.
      g.clipRect(
        leftInset ? 20 : 0,
        0,
        g.getClipWidth() - ((rightInset ? 20 : 0)),
        g.getClipHeight());

      super.paint(g, y, selected);
    }
}
