package unnamed;

/**
 * Name and version of the program
 */
public final class Labels {

    public static String getAppName() {
        return "Unnamed";
    }

    public static String getVersion() {
        return "1.0";
    }
}
