package unnamed;

/**
 * The menu of a form's commands, one row each
 */
public final class Menu extends Form {

    public Menu(Form owner) {
        super(Strings.MENU, false);
        items = owner.commands;
        show();
    }

    public void onEnter() {
        Form owner = (Form) previous;
        Command3 command = (Command3) getCurrentItem();
        Canvas.getInstance().showScreen(owner);
        owner.commandAction(command, owner);
    }
}
