/*
 * Checks that ChunkedTextReader turns a history file of <m> entries into pages of EntryList rows,
 * read either from the start or from the end. Each test writes its text into the emulator's file
 * system under the storage path. It then walks pages with readNext or readPrevious while a
 * ResultMarker ends or leads the page, and compares the bodies collected with the order they were
 * written. The larger files run past 4096 characters, so more than one chunk is read, including an
 * entry that spans several chunks.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChunkedTextReaderTest {

    private File file;

    /**
     * The phone must be running before Display holds a storage path.
     */
    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    @After
    public void deleteFile() {
        file.delete();
    }

    // Writes the history of the name "hist:test", stored as "hist_test.txt"
    private ChunkedTextReader write(String text) throws Exception {
        // Strips the file URL prefix so the rest of the storage path becomes a folder under the
        // emulator's file-system root in the user's home.
        String root = Display.getInstance().storagePath.substring("file:///".length());
        file = new File(System.getProperty("user.home"), ".microemulator/filesystem/" + root + "hist_test.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return new ChunkedTextReader("hist:test", false);
    }

    /**
     * The type also sets the last digit of the date, so each entry's row text starts with a date
     * of its own.
     */
    private static String entry(int type, String from, String body) {
        return "<m><t>" + type + "</t><d>2020-01-0" + type + "</d><f>" + from + "</f><s></s><b>" + body + "</b></m>\n";
    }

    @Test(timeout = 20000)
    public void shortFileGivesAllEntriesDecodedWithoutMarkers() throws Exception {
        // Entities in the sender and body are expected back decoded: "a&lt;b" reads as "a<b" and
        // "x &amp; y" as "x & y".
        ChunkedTextReader reader = write(entry(1, "a&lt;b", "x &amp; y") + entry(2, "c", "two")
                + entry(3, "d", "three") + entry(7, "e", "seven"));
        // Expected types in file order; the entry written with type 7 is expected back as type 10.
        int[] types = {1, 2, 10, 3};
        // The entry field of EntryList is private, so reflection reads the HistoryEntry behind
        // each row.
        Field entry = EntryList.class.getDeclaredField("entry");
        entry.setAccessible(true);
        // With the whole file in one chunk, both directions must give the same four rows and no
        // page markers.
        for (Vector page : new Vector[] {reader.readFromStart(), reader.readFromEnd()}) {
            assertEquals(4, page.size());
            for (int i = 0; i < 4; i++) {
                assertEquals(types[i], ((HistoryEntry) entry.get(page.elementAt(i))).type);
            }
            EntryList first = (EntryList) page.elementAt(0);
            assertEquals("x & y", first.toString());
            assertEquals("2020-01-01 a<b", first.items.elementAt(0));
        }
        // an empty file, and one whose entry never ends, give no entry
        for (String text : new String[] {"", "<m><t>1</t><b>x"}) {
            reader = write(text);
            assertEquals(0, reader.readFromStart().size());
            assertEquals(0, reader.readFromEnd().size());
        }
    }

    @Test
    public void multiChunkWalkGivesEveryEntryOnceWithMarkersWhileMore() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            text.append(entry(1, "someone", "body " + i));
        }
        // 300 entries of roughly 70 characters each come to some 20000, several chunks.
        walk(text.toString(), 300);
        // 4097 chars: the first page holds both entries, only the final '\n' is after it
        String pad = new String(new char[4097 - 2 * entry(1, "", "body 0").length()]).replace('\0', 'x');
        walk(entry(1, pad, "body 0") + entry(1, "", "body 1"), 2);
        // an entry over three chunks long, between others
        walk(entry(1, "", "body 0") + entry(1, pad + pad + pad, "body 1") + entry(1, "", "body 2") + entry(1, "", "body 3"), 4);
    }

    private void walk(String text, int count) throws Exception {
        ChunkedTextReader reader = write(text);
        // Each walk must span more than one chunk, or the marker checks below prove nothing.
        assertTrue(reader.fileLength > 4096);
        List<String> expected = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            expected.add("body " + i);
        }
        List<String> forward = new ArrayList<String>();
        Vector page = reader.readFromStart();
        forward.addAll(bodies(page, count));
        // The count bound ends the loop even if a marker wrongly follows the last entry, so the
        // comparison fails instead of the test hanging.
        while (page.lastElement() == ResultMarker.nextPage && forward.size() < count) {
            page = reader.readNext();
            forward.addAll(bodies(page, count));
        }
        assertEquals(expected, forward);
        // Backward pages come last first, each in file order
        List<String> backward = new ArrayList<String>();
        page = reader.readFromEnd();
        backward.addAll(bodies(page, count));
        while (page.firstElement() == ResultMarker.previousPage && backward.size() < count) {
            page = reader.readPrevious();
            // Earlier pages are inserted at the front, so the backward walk also collects into
            // file order.
            backward.addAll(0, bodies(page, count));
        }
        assertEquals(expected, backward);
    }

    // The bodies of a page, whose markers show exactly while there is more
    private static List<String> bodies(Vector page, int count) {
        List<String> out = new ArrayList<String>();
        for (Object o : page) {
            if (o instanceof EntryList) {
                out.add(o.toString());
            }
        }
        assertFalse(out.isEmpty());
        // For a page that starts with "body 0" no previousPage marker may lead it; any other first
        // body requires one, and the same holds for the last body and nextPage.
        assertEquals(!out.get(0).equals("body 0"), page.firstElement() == ResultMarker.previousPage);
        assertEquals(!out.get(out.size() - 1).equals("body " + (count - 1)), page.lastElement() == ResultMarker.nextPage);
        return out;
    }
}
