/*
 * Computes a SHA-1 hash. Bytes are fed in one at a time through updateByte, and each full 64-byte
 * block is folded into the five-word state by transform. digest pads the input and writes the
 * 20-byte result into out, which needs room for 20 bytes. digest does not reset the state, so
 * reset must run before a new message.
 */
package unnamed;

/**
 * SHA-1 hash algorithm
 */
public final class DefaultDigest extends Digest {
    private int[] state = new int[5];
    private int[] words = new int[80];
    private byte[] block = new byte[64];
    // number of bytes consumed so far
    private long byteCount;

    public DefaultDigest() {
        result = new byte[20];
        reset();
    }

    public void reset() {
        byteCount = 0;
        state[0] = 0x67452301;
        state[1] = 0xefcdab89;
        state[2] = 0x98badcfe;
        state[3] = 0x10325476;
        state[4] = 0xc3d2e1f0;
    }

    public void updateByte(byte data) {
        // byteCount modulo 64 is the slot in the current block, and slot 63 completes the block.
        int index = (int) (byteCount++ & 63);
        block[index] = data;
        if (index == 63) {
            transform();
        }
    }

    public int digest(byte[] out) {
        // The length in bits is taken before padding, so 3 bytes give 24. After the 0x80 marker,
        // zeros fill up to byte 56, and the eight length bytes, highest first, fill the block so
        // that transform runs on it.
        long bits = byteCount << 3;
        updateByte((byte) 0x80);
        while ((byteCount & 63) != 56) {
            updateByte((byte) 0);
        }
        for (int shift = 56; shift >= 0; shift -= 8) {
            updateByte((byte) (bits >>> shift));
        }
        for (int i = 0; i < 20; i++) {
            // The result is big-endian: i = 5 takes state[1] shifted right by 16, its
            // second-highest byte.
            result[i] = (byte) (state[i >> 2] >>> (24 - ((i & 3) << 3)));
        }
        System.arraycopy(result, 0, out, 0, result.length);
        return result.length;
    }

    private void transform() {
        int[] w = words;
        for (int i = 0; i < 16; i++) {
            // Reads the block as sixteen big-endian words, then extends them to 80 by rotating the
            // XOR of earlier words left by one bit.
            w[i] = (block[i << 2] & 0xff) << 24 | (block[(i << 2) + 1] & 0xff) << 16
                    | (block[(i << 2) + 2] & 0xff) << 8 | (block[(i << 2) + 3] & 0xff);
        }
        for (int i = 16; i < 80; i++) {
            int x = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
            w[i] = x << 1 | x >>> 31;
        }
        int a = state[0], b = state[1], c = state[2], d = state[3], e = state[4];
        // Each 20-round stage has its own mixing function and constant; int overflow gives the
        // addition modulo 2^32.
        for (int i = 0; i < 80; i++) {
            int f;
            if (i < 20) {
                f = ((b & c) | (~b & d)) + 0x5a827999;
            } else if (i < 40) {
                f = (b ^ c ^ d) + 0x6ed9eba1;
            } else if (i < 60) {
                f = ((b & c) | (b & d) | (c & d)) + 0x8f1bbcdc;
            } else {
                f = (b ^ c ^ d) + 0xca62c1d6;
            }
            int t = (a << 5 | a >>> 27) + f + e + w[i];
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
        }
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
        state[4] += e;
    }
}
