package unnamed;

/**
 * Facts about the device that the screens read
 */
public final class Display {
    private static Display instance;

    // the pointer works the soft keys and the list
    public static boolean pointerEvents = true;
    public int defaultMode = 2;
    // a single tap activates an item
    public boolean autoScroll = false;
    // which side has soft keys outside the screen: 1 right, 2 left, 0 none
    public int softKeys = 0;
    public int itemHeight = Themes.getFont(false, Themes.defaultSize).getHeight() + 4;
    public boolean fullScreen = true;
    // JSR-75 folder of the history files
    public String storagePath = Settings.getDefaultPath();
    // 1 for Sony Ericsson, 0 where it is not known
    public int platform;
    // Java platform version, such as 750 for JP-7.5.0; 0 where it is not known
    public int version;

    private Display() {
        String name = System.getProperty("microedition.platform");
        String java = System.getProperty("com.sonyericsson.java.platform");
        if (name != null && name.startsWith("SonyEricsson")) {
            platform = 1;
        }
        if (platform == 1 && java != null && java.startsWith("JP-")) {
            int weight = 100;
            for (int i = 3; i < java.length() && weight > 0; i++) {
                char c = java.charAt(i);
                if (c >= '0' && c <= '9') {
                    version += (c - '0') * weight;
                    weight /= 10;
                }
            }
        }
    }

    public static Display getInstance() {
        if (instance == null) {
            instance = new Display();
        }
        return instance;
    }
}
