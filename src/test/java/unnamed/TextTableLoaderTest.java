/*
 * Tests TextTableLoader, which reads tab-separated UTF-8 text into column vectors or key-value
 * maps from a resource path, a stream or a string. A missing resource gives null instead of a
 * result.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

public class TextTableLoaderTest {

    private final TextTableLoader t = new TextTableLoader();

    /**
     * Arguments alternate key and value, so map("a", "b") maps a to b.
     */
    private static Hashtable map(String... kv) {
        Hashtable h = new Hashtable();
        for (int i = 0; i < kv.length; i += 2) h.put(kv[i], kv[i + 1]);
        return h;
    }

    // BOM, "//" line, CR LF, empty line, UTF-8 cells, absent cells, empty first cell
    @Test
    public void loadsColumnsFromResource() {
        Vector[] c = t.loadColumns("/table.txt", 3);
        assertEquals(3, c.length);
        assertEquals(Arrays.asList("a", "\u20ac", "k", null), c[0]);
        assertEquals(Arrays.asList("\u00e9", "z", null, "v"), c[1]);
        // Every column holds one entry per kept line, four here, and a cell absent from a line is
        // null.
        assertEquals(Arrays.asList(null, null, null, null), c[2]);
    }

    @Test
    public void missingResourceGivesNull() {
        assertNull(ResourceLoader.openStream("/none.txt"));
        assertNull(t.loadColumns("/none.txt", 2));
        assertNull(t.loadMap("/none.txt"));
    }

    @Test
    public void streamColumnsAreAlwaysTwo() throws Exception {
        byte[] b = "\ufeff\u00e9\t\u20ac\tw\r\n//\tx\nk\n".getBytes("UTF-8");
        // Five columns are asked for but the stream gives two. The BOM is dropped, the // line is
        // skipped, the third cell w is ignored, and line k, which has no tab, gets null in the
        // second column.
        Vector[] c = t.loadColumnsFromStream(new ByteArrayInputStream(b), 5);
        assertEquals(2, c.length);
        assertEquals(Arrays.asList("\u00e9", "k"), c[0]);
        assertEquals(Arrays.asList("\u20ac", null), c[1]);
    }

    // lines without a tab, with an empty key, or starting with "//" are skipped
    @Test
    public void loadsMaps() {
        Hashtable m = map("a", "\u00e9", "\u20ac", "z");
        // Only two entries come from table.txt, so its other lines fall under the skip rules
        // above.
        assertEquals(m, t.loadMap("/table.txt"));
        assertEquals(m, t.loadMapFromStream(ResourceLoader.openStream("/table.txt")));
        // the string holds UTF-8 bytes, one a char
        assertEquals(map("k", "v", "k2", "v2", "\u00e9", "\u20acx"),
                t.loadMapFromString("k\tv\r\n//\tx\nnotab\n\tv3\n\u00c3\u00a9\t\u00e2\u0082\u00acx\nk2\tv2\n"));
    }
}
