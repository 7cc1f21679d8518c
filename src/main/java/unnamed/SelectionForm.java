package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The text box in which a field's text is edited
 */
public final class SelectionForm {
    public TextBox view;
    // the text taken from the box by the last command
    public String value;

    public SelectionForm(ListScreen parent, String text, String title, boolean show) {
        view = new TextBox(title, text, 512, TextField.ANY);
        value = text;
    }

    // Sets the listener of the box's commands and shows the box
    public void setCommandListener(CommandListener listener) {
        view.setCommandListener(listener);
        javax.microedition.lcdui.Display.getDisplay(App.getInstance()).setCurrent(view);
    }

    // Takes the text of the box; true when the command is the box's own (it has none)
    public boolean handleCommand(Command command) {
        value = view.getString();
        return false;
    }

    public void setResult(String text) {
        view.setString(text);
        value = text;
    }
}
