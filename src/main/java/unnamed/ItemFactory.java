package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Text conversions for display and storage
 */
public final class ItemFactory {
    private static final String[] ENTITIES = {"lt", "<", "gt", ">", "amp", "&", "quot", "\"", "apos", "'"};

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1048576) {
            return (bytes >> 10) + " KB";
        }
        return (bytes >> 20) + " MB";
    }

    // The text shown for a value
    public static String create(String value) {
        return value == null ? "" : value;
    }

    // Replaces the characters that a file name cannot hold
    public static String encodeName(String name) {
        StringBuffer out = new StringBuffer(name);
        for (int i = 0; i < out.length(); i++) {
            if ("\\/:*?\"<>|".indexOf(out.charAt(i)) >= 0) {
                out.setCharAt(i, '_');
            }
        }
        return out.toString();
    }

    // Replaces the XML entities by their characters
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer out = new StringBuffer();
        int from = 0;
        int amp;
        while ((amp = text.indexOf('&', from)) >= 0) {
            out.append(text.substring(from, amp)).append('&');
            from = amp + 1;
            int end = text.indexOf(';', amp);
            String name = end < 0 ? "" : text.substring(amp + 1, end);
            for (int i = 0; i < ENTITIES.length; i += 2) {
                if (ENTITIES[i].equals(name)) {
                    out.setCharAt(out.length() - 1, ENTITIES[i + 1].charAt(0));
                    from = end + 1;
                }
            }
        }
        return out.append(text.substring(from)).toString();
    }

    // Splits a text into the lines that fit the width; no limit for a width of 0 or less
    public static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            boolean end = i == text.length() || text.charAt(i) == '\n';
            if (end || width > 0 && i > start && font.substringWidth(text, start, i - start + 1) > width) {
                lines.addElement(text.substring(start, i));
                start = end ? i + 1 : i;
            }
        }
        return lines;
    }
}
