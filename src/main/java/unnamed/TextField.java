package unnamed;

/**
 * A text field; activation edits it in a text box with its recent values
 */
public final class TextField extends Item {
    private String label;
    private String text;
    // record store of the recent values, null for none
    public String storeId;

    public TextField(String label, String text, String storeId) {
        this.label = label;
        this.text = text;
        this.storeId = storeId;
    }

    public String getText() {
        // A null text reads as "", so the row shows "Label: ".
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void activate() {
        // The editing box opens over the screen current at activation and is given this field.
        new RecentEntries(Canvas.getInstance().getCurrent(), label, getText(), this, javax.microedition.lcdui.TextField.ANY);
    }

    public String toString() {
        return label + ": " + getText();
    }
}
