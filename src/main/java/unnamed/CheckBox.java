/*
 * A labelled on/off item whose row shows "[x] " or "[ ] " before the label; each activation flips
 * the state.
 */
package unnamed;

/**
 * A check box; activation toggles it
 */
public final class CheckBox extends Item {
    private String label;
    private boolean state;

    public CheckBox(String label, boolean state) {
        this.label = label;
        this.state = state;
    }

    public boolean getState() {
        return state;
    }

    public void activate() {
        state = !state;
    }

    public String toString() {
        return (state ? "[x] " : "[ ] ") + label;
    }
}
