package unnamed;

/**
 * A button of a form; activation confirms the form
 */
public final class Command2 extends Item {
    private Form form;
    private String label;

    public Command2(Form form, String label) {
        this.form = form;
        this.label = label;
    }

    public void activate() {
        // The button only hands over to its form's onConfirm.
        form.onConfirm();
    }

    public String toString() {
        return "[ " + label + " ]";
    }
}
