package unnamed;

/**
 * The colour scheme
 */
public final class Colors {

    public static int get(int index) {
        switch (index) {
            case 2: // list background
                return 0xFFFFFF;
            case 8: // bar gradient, light end
                return 0x4070B0;
            case 9: // bar gradient, dark end
                return 0x183058;
            case 10: // bar text
                return 0xFFFFFF;
            case 34: // selection fill
                return 0xC8DCF0;
            case 35: // selection frame
                return 0x4070B0;
            case 65: // folder row
                return 0x183058;
            case 66: // selected folder row
                return 0x4070B0;
            default: // text
                return 0x000000;
        }
    }
}
