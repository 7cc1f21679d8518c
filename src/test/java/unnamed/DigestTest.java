/*
 * Compares Digest's MD5 and SHA-1 output with the JDK's MessageDigest, then checks that two MD5
 * digests running on separate threads do not disturb each other.
 */
package unnamed;

import static org.junit.Assert.*;

import java.security.MessageDigest;
import org.junit.Test;

public class DigestTest {

    @Test
    public void matchesJdkAtPaddingEdges() throws Exception {
        for (String name : new String[] {"MD5", "SHA-1"}) {
            // Sizes around the padding: with 64-byte blocks, 55 bytes leave room for the 0x80 byte
            // and the 8-byte length in one block, 56 need a second block, 64 fill a block exactly,
            // and 0 pads an empty message.
            for (int size : new int[] {0, 3, 55, 56, 64, 1000}) {
                byte[] data = size == 3 ? "abc".getBytes("US-ASCII") : new byte[size];
                for (int i = 0; size != 3 && i < size; i++) {
                    data[i] = (byte) (i * 31);
                }
                Digest digest = Digest.create(name);
                // Even sizes go in one range call and odd sizes byte by byte, so both update paths
                // are covered.
                if (size % 2 == 0) {
                    digest.updateRange(data, 0, size);
                } else {
                    for (byte b : data) {
                        digest.updateByte(b);
                    }
                }
                byte[] expected = MessageDigest.getInstance(name).digest(data);
                byte[] out = new byte[expected.length];
                // digest returns the number of bytes it wrote: 16 for MD5 and 20 for SHA-1.
                assertEquals(name + size, expected.length, digest.digest(out));
                assertArrayEquals(name + size, expected, out);
            }
        }
        // two MD5 digests fed at once on two threads keep apart
        byte[] data = new byte[1 << 21];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Thread other = new Thread(() -> Digest.create("MD5").updateRange(new byte[1 << 21], 0, 1 << 21));
        other.start();
        Digest digest = Digest.create("MD5");
        digest.updateRange(data, 0, data.length);
        other.join();
        byte[] out = new byte[16];
        digest.digest(out);
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(data), out);
    }
}
