package unnamed;

/**
 * Tells which soft-key zone of the bottom bar a pointer event is in
 */
public final class Gestures {
    private static int width, height, barHeight;

    // Records where the bottom bar is
    public static void setBottomBar(int w, int h, int bar) {
        width = w;
        height = h;
        barHeight = bar;
    }

    // 1 for the left soft key, 2 for the right, 0 elsewhere
    public static int classify(int x, int y) {
        // With no bar recorded (0), nothing counts as a soft key.
        if (barHeight == 0 || y < height - barHeight) {
            return 0;
        }
        // The outer thirds are the keys, e.g. width 240: x below 80 is left, x from 160 right, the
        // middle gives 0.
        if (x < width / 3) {
            return 1;
        }
        return x >= width - width / 3 ? 2 : 0;
    }
}
