package unnamed;

import java.util.Vector;

/**
 * A screen of items with a title bar and a menu of commands
 */
public class Form extends ListScreen {
    public Vector items = new Vector();
    public Vector commands = new Vector();
    // the top bar holding the title
    protected GradientPanel titles;
    private boolean started;

    public Form(String title) {
        this(title, true);
    }

    /**
     * With show false the caller shows the form itself; Session does this through App.
     */
    public Form(String title, boolean show) {
        // The title panel serves as the screen's top menu.
        topMenu = titles = new GradientPanel(title);
        if (show) {
            show();
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public Item getItem(int index) {
        return index >= 0 && index < items.size() ? (Item) items.elementAt(index) : null;
    }

    public final void addCommand(Command3 command) {
        // A command added twice is listed once.
        if (!commands.contains(command)) {
            commands.addElement(command);
        }
    }

    public void leftAction() {
        // rebuildItems runs even when no menu opens because there are no commands.
        rebuildItems();
        if (!commands.isEmpty()) {
            new Menu(this);
        }
    }

    public void rightAction() {
        onDone();
    }

    public String getLeftLabel() {
        return Strings.MENU;
    }

    public String getRightLabel() {
        return Strings.BACK;
    }

    /**
     * Returning true stops Canvas from passing the key on to handleCommand.
     */
    public boolean consumeKey(int code) {
        return onKeyPressed(code);
    }

    public void activateItem() {
        // Order: the item acts first, then onEnter, then updateFolderItem.
        super.activateItem();
        onEnter();
        updateFolderItem();
    }

    public void onBeforePaint() {
        // onStart runs once, at the first paint rather than at construction.
        if (!started) {
            started = true;
            onStart();
        }
    }

    // Called with the command chosen in the menu
    public void commandAction(Command3 command, ListScreen screen) {
    }

    public void onSoftKeyLeft() {
        leftAction();
    }

    public void onDone() {
        goBack();
    }

    public boolean onKeyPressed(int code) {
        return false;
    }

    // Called by a Command2 button
    public void onConfirm() {
    }

    // Called before the menu opens
    public void rebuildItems() {
    }

    // Called on the first paint
    public void onStart() {
    }

    // Called after the selected item was activated
    public void onEnter() {
    }

    protected void updateFolderItem() {
    }
}
