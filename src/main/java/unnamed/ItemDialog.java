package unnamed;

/**
 * Shows the text of an item of a list
 */
public final class ItemDialog {

    public ItemDialog(ListScreen list, String text) {
        list.showAlert(1, null, text);
    }
}
