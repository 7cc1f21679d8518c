package unnamed;

/**
 * Shows a message with a title
 */
public final class MessageDialog {

    public MessageDialog(Object owner, String title, String text) {
        Dispatcher.getInstance().showAlert(2, title, text);
        ListScreen.refresh();
    }
}
