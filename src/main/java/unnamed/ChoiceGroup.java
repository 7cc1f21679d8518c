/*
 * A labelled item that cycles through its appended texts; its row shows the label, a colon and the
 * current choice.
 */
package unnamed;

import java.util.Vector;

/**
 * A choice of texts; activation selects the next one
 */
public final class ChoiceGroup extends Item {
    private String label;
    public Vector choices = new Vector();
    public int selectedIndex;

    public ChoiceGroup(String label) {
        this.label = label;
    }

    public void append(String choice) {
        choices.addElement(choice);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void activate() {
        // Wraps to the first choice after the last; with three choices, index 2 becomes 0.
        selectedIndex = (selectedIndex + 1) % choices.size();
    }

    protected String text() {
        return label + ": " + toString();
    }

    public String toString() {
        return (String) choices.elementAt(selectedIndex);
    }
}
