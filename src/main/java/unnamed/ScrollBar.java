/*
 * Draws a scroll bar and lets the pointer drag it. paint records where the bar sits on screen.
 * handlePress grabs the thumb, or centres it under the pointer, and handleDrag turns the pointer
 * position into the list's scroll offset. setTotal and setHeight must be called before painting,
 * with total not 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The scroll bar at the right of a list taller than the screen
 */
public final class ScrollBar {
    private boolean enabled;
    private int offset, total, height;
    // screen position of the bar's top, and where the thumb was taken, -1 when not dragged
    private int top, grab = -1;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getWidth() {
        return enabled ? 8 : 3;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void paint(Graphics g) {
        // The translation puts the bar in screen coordinates, the ones pointer events use.
        top = g.getTranslateY();
        int x = ListScreen.width - getWidth();
        g.setColor(Colors.get(2));
        g.fillRect(x, 0, getWidth(), height);
        g.setColor(Colors.get(35));
        g.fillRect(x + 1, thumbTop(), getWidth() - 2, thumbHeight());
    }

    private int thumbTop() {
        return offset * height / total;
    }

    private int thumbHeight() {
        // The thumb shows the visible share of the content and is at least 4 pixels tall. Height
        // 100 over a total of 400 gives 25, and at offset 200 its top is 50.
        return Math.max(height * height / total, 4);
    }

    public boolean isPointerOn(int x) {
        return enabled && total > 0 && x >= ListScreen.width - getWidth();
    }

    public boolean handlePress(int x, int y, ListScreen list) {
        grab = -1;
        if (!isPointerOn(x) || y < top || y >= top + height) {
            return false;
        }
        int thumb = y - top - thumbTop();
        // A press off the thumb acts as if the thumb's middle were grabbed, so the list jumps to
        // bring it under the pointer.
        grab = thumb >= 0 && thumb < thumbHeight() ? thumb : thumbHeight() / 2;
        return handleDrag(y, list);
    }

    public boolean handleDrag(int y, ListScreen list) {
        if (grab < 0) {
            return false;
        }
        // Scales the thumb top back to content pixels and clamps it to 0..total - height. A thumb
        // top of 50 with height 100 and total 400 gives offset 200.
        int scroll = (y - top - grab) * total / height;
        list.scrollOffset = Math.max(0, Math.min(scroll, total - height));
        ListScreen.refresh();
        return true;
    }
}
