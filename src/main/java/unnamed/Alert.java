/*
 * A titled message; Dispatcher sets its visible flag when it puts the alert on screen.
 */
package unnamed;

/**
 * A message drawn over the screen
 */
public final class Alert {
    public final String title;
    public final String text;
    boolean visible;

    Alert(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public boolean isVisible() {
        return visible;
    }
}
