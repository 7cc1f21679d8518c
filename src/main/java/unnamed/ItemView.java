/*
 * Pairs a label with a value. text gives "label: value", toString gives only the value, and the
 * view can be selected only when interactive is set.
 */
package unnamed;

/**
 * A label with its value
 */
public final class ItemView extends Item {
    private String label;
    private String value;
    public boolean interactive;

    public ItemView(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public boolean isSelectable() {
        return interactive;
    }

    protected String text() {
        return label + ": " + value;
    }

    public String toString() {
        return value;
    }
}
