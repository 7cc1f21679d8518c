/*
 * Holds a changeable static default server host, set to localhost.
 */
package unnamed;

/**
 * Built-in defaults
 */
public final class Defaults {
    public static String serverHint = "localhost";
}
