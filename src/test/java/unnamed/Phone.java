package unnamed;

import javax.microedition.lcdui.Image;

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
}
