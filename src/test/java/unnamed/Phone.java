package unnamed;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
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

    /**
     * App is one instance per JVM, so the emulator is launched only once. The session is then
     * polled up to 100 × 50 ms = 5 s. If it is still missing, whatever App holds is returned.
     */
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
        return Canvas.getInstance().getCurrent();
    }

    // Delivers an event on the host's event thread, as the phone does, and waits for it
    static void host(Runnable event) {
        // callSerially runs the event on the host's event thread. The latch lets the test thread
        // wait for it to finish.
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = {null};
        javax.microedition.lcdui.Display.getDisplay(App.getInstance()).callSerially(() -> {
            try {
                event.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.countDown();
        });
        try {
            // After 10 s, or on interrupt, this returns as if the event had run. Only a thrown
            // failure is reported.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        // Failures are rethrown on the test thread, so an assertion or error inside the event
        // fails the test.
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    // Paints the screen once the host shows the canvas, as after each event
    static void paint() {
        Canvas canvas = (Canvas) shown(Canvas.class);
        // Painting onto an image of the canvas size updates what the screen computes while
        // painting, such as visibleHeight.
        host(() -> screen().paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics()));
    }

    // Presses the keys, painting after each as the device does
    static void keys(int... codes) {
        for (int code : codes) {
            host(() -> Canvas.getInstance().keyPressed(code));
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
        // Polls up to 100 times, 20 ms apart after the first try (about 2 s). If nothing of that
        // class shows by then, the current displayable is returned anyway, and a caller's cast
        // fails.
        for (int i = 0; i < 100 && !type.isInstance(shown); i++) {
            sleep(i == 0 ? 0 : 20);
            shown = javax.microedition.lcdui.Display.getDisplay(App.getInstance()).getCurrent();
        }
        return shown;
    }

    // Chooses the command of that label on the text box shown now, as the phone does
    static void command(String label) throws Exception {
        TextBox box = (TextBox) shown(TextBox.class);
        // Both methods are not public on Displayable, so they are reached by reflection with
        // setAccessible.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        for (Object command : (Vector) commands.invoke(box)) {
            if (((Command) command).getLabel().equals(label)) {
                CommandListener owner = (CommandListener) listener.invoke(box);
                host(() -> owner.commandAction((Command) command, box));
                // The host returns to the canvas after the command, and later keys go to the
                // canvas.
                shown(Canvas.class);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    // Fires the selected item and gives the text box it shows
    static TextBox edit() {
        host(() -> Canvas.getInstance().keyPressed(-5));
        return (TextBox) shown(TextBox.class);
    }

    // Activates the selected text field, types the text in its box and selects it
    static void type(String text) throws Exception {
        edit().setString(text);
        command(Strings.SELECT);
        paint();
    }

    // An offer of that file whose bytes a loopback socket sends, as the sending phone does
    static FileInfo offer(String name, final byte[] data) throws Exception {
        // Port 0 takes any free port, with a backlog of one, on loopback only. The thread serves
        // one connection, writes all the bytes and closes. Its errors are dropped.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread() {
            public void run() {
                try {
                    Socket peer = server.accept();
                    peer.getOutputStream().write(data);
                    peer.close();
                    server.close();
                } catch (Exception e) {
                }
            }
        }.start();
        StreamConnection socket = (StreamConnection) Connector.open("socket://127.0.0.1:" + server.getLocalPort());
        // The offered size is data.length, so the receiver expects exactly those bytes.
        return new FileInfo("peer@h", name, data.length, new ConnectionStream(socket));
    }

    // The file's text once the transfer has ended
    static String received(FileInfo info) throws Exception {
        // Waits up to 200 × 20 ms = 4 s while the status is still receiving. Then it reads `size`
        // bytes from the saved file.
        for (int i = 0; i < 200 && info.status == Strings.statusReceiving; i++) {
            sleep(20);
        }
        InputStream in = FileHandle.open(info.path + info.name).openInputStream();
        byte[] data = new byte[(int) info.size];
        in.read(data);
        in.close();
        return new String(data, "UTF-8");
    }
}
