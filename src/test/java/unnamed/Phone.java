package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless once per JVM and drives its canvas
 */
final class Phone {

    static App start() {
        if (App.getInstance() == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "unnamed.App"});
        }
        for (int i = 0; i < 100 && (App.getInstance() == null || App.getInstance().session == null); i++) {
            sleep(50);
        }
        return App.getInstance();
    }

    static ListScreen screen() {
        return Canvas.getInstance().getPrevious();
    }

    static void paint() {
        Canvas canvas = Canvas.getInstance();
        screen().paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics());
    }

    // Presses the keys, painting after each as the device does
    static void keys(int... codes) {
        for (int code : codes) {
            Canvas.getInstance().keyPressed(code);
            paint();
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    // The displayable shown now, once the host has shown one of that class
    static Displayable shown(Class type) {
        Displayable shown = null;
        for (int i = 0; i < 100 && !type.isInstance(shown); i++) {
            sleep(i == 0 ? 0 : 20);
            shown = javax.microedition.lcdui.Display.getDisplay(App.getInstance()).getCurrent();
        }
        return shown;
    }

    // Chooses the command of that label on the text box shown now, as the phone does
    static void command(String label) throws Exception {
        TextBox box = (TextBox) shown(TextBox.class);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object command : (Vector) commands.invoke(box)) {
            if (((Command) command).getLabel().equals(label)) {
                ((CommandListener) listener.invoke(box)).commandAction((Command) command, box);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    // Activates the selected text field, types the text in its box and selects it
    static void type(String text) throws Exception {
        keys(-5);
        ((TextBox) shown(TextBox.class)).setString(text);
        command(Strings.SELECT);
        shown(Canvas.class);
        paint();
    }
}
