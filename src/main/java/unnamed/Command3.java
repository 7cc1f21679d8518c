/*
 * A menu command holding only its label as its row text; type, priority and id are not stored.
 */
package unnamed;

/**
 * A command of a form's menu
 */
public final class Command3 extends Item {
    public static final int TYPE_SCREEN = 1;
    public static final int TYPE_ITEM = 8;

    private String label;

    public Command3(String label, int type, int priority, int id) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
