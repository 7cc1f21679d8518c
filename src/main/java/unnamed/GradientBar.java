/*
 * Paints a rectangle as one-pixel lines whose colour steps linearly from one RGB value to another,
 * across the width or down the height. A static check tells whether an address has no user part.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangle filled with a gradient between two colours
 */
public final class GradientBar {
    private int x, y, width, height, from, to;
    private boolean horizontal;

    public GradientBar(int x, int y, int width, int height, int from, int to, boolean horizontal) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.from = from;
        this.to = to;
        this.horizontal = horizontal;
    }

    public void paint(Graphics g) {
        int steps = horizontal ? width : height;
        for (int i = 0; i < steps; i++) {
            int color = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = from >> shift & 0xFF;
                int b = to >> shift & 0xFF;
                // The blue, green and red bytes are interpolated separately. For example, 0x00 to
                // 0xFF over 4 steps gives 0, 63, 127 and 191, so the last line never reaches the
                // end colour.
                color |= (a + (b - a) * i / steps) << shift;
            }
            g.setColor(color);
            if (horizontal) {
                g.drawLine(x + i, y, x + i, y + height - 1);
            } else {
                g.drawLine(x, y + i, x + width - 1, y + i);
            }
        }
    }

    // True for an address that is a bare host, with no user part
    public static boolean accepts(Account account) {
        return account.name() == null;
    }
}
