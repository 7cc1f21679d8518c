package unnamed;

/**
 * Scrolls the selected item of a list sideways
 */
public final class Scroller {

    public static void scrollTo(int offset, ListScreen list) {
        list.selectedOffset = offset;
        ListScreen.refresh();
    }
}
