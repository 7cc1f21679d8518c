package unnamed;

/**
 * MD5 hash algorithm
 */
public final class MD5Digest extends Digest {
	/**
	 * Running hash words A to D; transform adds each block's result into them.
	 */
	private int[] state = new int[4];
	/*block settings*/
	private static final int CHUNK_SIZE = 64;
	/**
	 * Per-step left-rotation amounts; Sxy is used in round x, step position y.
	 */
	private static final int S11 = 7;
	private static final int S12 = 12;
	private static final int S13 = 17;
	private static final int S14 = 22;
	private static final int S21 = 5;
	private static final int S22 = 9;
	private static final int S23 = 14;
	private static final int S24 = 20;
	private static final int S31 = 4;
	private static final int S32 = 11;
	private static final int S33 = 16;
	private static final int S34 = 23;
	private static final int S41 = 6;
	private static final int S42 = 10;
	private static final int S43 = 15;
	private static final int S44 = 21;
	/*number of bits consumed so far*/
	private long bitCount = 0;
	/*temporary bufer for storing the block*/
	private byte[] buffer;
	private int[] words = new int[16];

	/**
	 * Default constructor
	 */
	protected MD5Digest() {
		this.buffer = new byte[CHUNK_SIZE];
		this.result = new byte[16];
		this.reset();
	}
	/**
	 *
	 * @param x int
	 * @param n int
	 * @return int
	 */
	private static int rotateLeft(final int x, final int n) {
		// Unsigned shift (>>>) so the bits that wrap around come in without sign extension.
		return (x << n) | (x >>> (32 - n));
	}

	/**
	 * @param a int
	 * @param b int
	 * @param c int
	 * @param d int
	 * @param x int
	 * @param s int
	 * @param ac int
	 * @return int
	 */
	private int ff(int a, int b, int c, int d, final int x, final int s, final int ac) {
		// Round-one mix: selects c where b is set and d where it is not.
		a += ((b & c) | (~b & d)) + x + ac;
		a = MD5Digest.rotateLeft(a, s);
		return a + b;

	}

	/**
	 * @param a int
	 * @param b int
	 * @param c int
	 * @param d int
	 * @param x int
	 * @param s int
	 * @param ac int
	 * @return int
	 */
	private int gg(int a, final int b, final int c, final int d, final int x, final int s, final int ac) {
		a += ((b & d) | (c & ~d)) + x + ac;
		a = MD5Digest.rotateLeft(a, s);
		return a + b;
	}

	/**
	 * @param a int
	 * @param b int
	 * @param c int
	 * @param d int
	 * @param x int
	 * @param s int
	 * @param ac int
	 * @return int
	 */
	private int hh(int a, final int b, final int c, final int d, final int x, final int s, final int ac) {
		a += (b ^ c ^ d) + x + ac;
		a = MD5Digest.rotateLeft(a, s);
		return a + b;
    }

	/**
	 * @param a int
	 * @param b int
	 * @param c int
	 * @param d int
	 * @param x int
	 * @param s int
	 * @param ac int
	 * @return int
	 */
	private int ii(int a, final int b, final int c, final int d, final int x, final int s, final int ac) {
		a = a + (c ^ (b | ~d)) + x + ac;
		a = MD5Digest.rotateLeft(a, s);
		return a + b;
	}

    /**
	 * Resets the digest state and result
	 */
	public final void reset() {
		this.bitCount = 0;
		this.state[0] = 0x67452301;
		this.state[1] = 0xefcdab89;
		this.state[2] = 0x98badcfe;
		this.state[3] = 0x10325476;
		for (int i = 0; i < this.result.length; i++) {
			this.result[i] = (byte) 0;
		}
	}

	/**
	 * @param byt (byte)
	 * Updates digest with one byte of data
	 */
	public final synchronized void updateByte(final byte byt) {
		// Position in the 64-byte block is the byte count mod 64. Example: bitCount 800 gives 100
		// bytes, so index 36.
		int index = (int) (this.bitCount >>> 3) & 0x3f;
		this.bitCount += 8;
		this.buffer[index] = byt;
		// The 64th byte fills the block, and it is hashed at once; the next byte wraps to index 0.
		if (index >= 63) {
			this.transform(this.buffer, 0);
		}
    }

	/**
	 * @param out byte buffer
	 * @return int 
	 * Returns the computed hash value of the digest
	 */
	public final int digest(final byte[] out) {
		// The message length in bits is captured before padding, because padding itself advances
		// bitCount. It is stored little-endian.
		byte[] bits = new byte[8];
		for (int i = 0; i < 8; i++) {
			bits[i] = (byte) (this.bitCount >>> (i << 3) & 0xff);
		}
		final int index = (int) (this.bitCount >> 3) & 0x3f;
		// Padding brings the byte count to 56 mod 64, leaving room for the 8 length bytes.
		// Example: index 10 gives 46 (10 + 46 + 8 = 64); index 60 gives 60 (60 + 60 + 8 = 128, two
		// blocks).
		final int padlen = (index < 56) ? (56 - index) : (120 - index);
		final byte[] padding = new byte[padlen];
		padding[0] = (byte) 0x80;
		this.updateRange(padding, 0, padding.length);
		this.updateRange(bits, 0, bits.length);
		// Each state word is written out low byte first.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				this.result[(i << 2) + j] =
						(byte) (this.state[i] >>> (j << 3));
			}
		}
		System.arraycopy(this.result, 0, out, 0, this.result.length);
		return this.result.length;
	}

	/**
	 * Internal method for hashing 512bit chunks
	 * @param buf (byte buffer)
	 * @param offset int
	 */
	private void transform(final byte[] buf, final int offset) {
		final int[] w = this.words;
		int a = this.state[0];
		int b = this.state[1];
		int c = this.state[2];
		int d = this.state[3];
		// Each word is built from 4 bytes, low byte first. Example: bytes 01 02 03 04 give
		// 0x04030201.
		for (int i = 0; i < 16; i++) {
			w[i] = buf[(i << 2)] & 0x000000ff;
			for (int j = 1; j < 4; j++) {
				w[i] += (buf[(i << 2) + j] & 0x000000ff) << (j << 3);
			}
		}
		a = this.ff(a, b, c, d, w[0], S11, 0xd76aa478);
		d = this.ff(d, a, b, c, w[1], S12, 0xe8c7b756);
		c = this.ff(c, d, a, b, w[2], S13, 0x242070db);
		b = this.ff(b, c, d, a, w[3], S14, 0xc1bdceee);
		a = this.ff(a, b, c, d, w[4], S11, 0xf57c0faf);
		d = this.ff(d, a, b, c, w[5], S12, 0x4787c62a);
		c = this.ff(c, d, a, b, w[6], S13, 0xa8304613);
		b = this.ff(b, c, d, a, w[7], S14, 0xfd469501);
		a = this.ff(a, b, c, d, w[8], S11, 0x698098d8);
		d = this.ff(d, a, b, c, w[9], S12, 0x8b44f7af);
		c = this.ff(c, d, a, b, w[10], S13, 0xffff5bb1);
		b = this.ff(b, c, d, a, w[11], S14, 0x895cd7be);
		a = this.ff(a, b, c, d, w[12], S11, 0x6b901122);
		d = this.ff(d, a, b, c, w[13], S12, 0xfd987193);
		c = this.ff(c, d, a, b, w[14], S13, 0xa679438e);
		b = this.ff(b, c, d, a, w[15], S14, 0x49b40821);
		a = this.gg(a, b, c, d, w[1], S21, 0xf61e2562);
		d = this.gg(d, a, b, c, w[6], S22, 0xc040b340);
		c = this.gg(c, d, a, b, w[11], S23, 0x265e5a51);
		b = this.gg(b, c, d, a, w[0], S24, 0xe9b6c7aa);
		a = this.gg(a, b, c, d, w[5], S21, 0xd62f105d);
		d = this.gg(d, a, b, c, w[10], S22, 0x02441453);
		c = this.gg(c, d, a, b, w[15], S23, 0xd8a1e681);
		b = this.gg(b, c, d, a, w[4], S24, 0xe7d3fbc8);
		a = this.gg(a, b, c, d, w[9], S21, 0x21e1cde6);
		d = this.gg(d, a, b, c, w[14], S22, 0xc33707d6);
		c = this.gg(c, d, a, b, w[3], S23, 0xf4d50d87);
		b = this.gg(b, c, d, a, w[8], S24, 0x455a14ed);
		a = this.gg(a, b, c, d, w[13], S21, 0xa9e3e905);
		d = this.gg(d, a, b, c, w[2], S22, 0xfcefa3f8);
		c = this.gg(c, d, a, b, w[7], S23, 0x676f02d9);
		b = this.gg(b, c, d, a, w[12], S24, 0x8d2a4c8a);
		a = this.hh(a, b, c, d, w[5], S31, 0xfffa3942);
		d = this.hh(d, a, b, c, w[8], S32, 0x8771f681);
		c = this.hh(c, d, a, b, w[11], S33, 0x6d9d6122);
		b = this.hh(b, c, d, a, w[14], S34, 0xfde5380c);
		a = this.hh(a, b, c, d, w[1], S31, 0xa4beea44);
		d = this.hh(d, a, b, c, w[4], S32, 0x4bdecfa9);
		c = this.hh(c, d, a, b, w[7], S33, 0xf6bb4b60);
		b = this.hh(b, c, d, a, w[10], S34, 0xbebfbc70);
		a = this.hh(a, b, c, d, w[13], S31, 0x289b7ec6);
		d = this.hh(d, a, b, c, w[0], S32, 0xeaa127fa);
		c = this.hh(c, d, a, b, w[3], S33, 0xd4ef3085);
		b = this.hh(b, c, d, a, w[6], S34, 0x04881d05);
		a = this.hh(a, b, c, d, w[9], S31, 0xd9d4d039);
		d = this.hh(d, a, b, c, w[12], S32, 0xe6db99e5);
		c = this.hh(c, d, a, b, w[15], S33, 0x1fa27cf8);
		b = this.hh(b, c, d, a, w[2], S34, 0xc4ac5665);
		a = this.ii(a, b, c, d, w[0], S41, 0xf4292244);
		d = this.ii(d, a, b, c, w[7], S42, 0x432aff97);
		c = this.ii(c, d, a, b, w[14], S43, 0xab9423a7);
		b = this.ii(b, c, d, a, w[5], S44, 0xfc93a039);
		a = this.ii(a, b, c, d, w[12], S41, 0x655b59c3);
		d = this.ii(d, a, b, c, w[3], S42, 0x8f0ccc92);
		c = this.ii(c, d, a, b, w[10], S43, 0xffeff47d);
		b = this.ii(b, c, d, a, w[1], S44, 0x85845dd1);
		a = this.ii(a, b, c, d, w[8], S41, 0x6fa87e4f);
		d = this.ii(d, a, b, c, w[15], S42, 0xfe2ce6e0);
		c = this.ii(c, d, a, b, w[6], S43, 0xa3014314);
		b = this.ii(b, c, d, a, w[13], S44, 0x4e0811a1);
		a = this.ii(a, b, c, d, w[4], S41, 0xf7537e82);
		d = this.ii(d, a, b, c, w[11], S42, 0xbd3af235);
		c = this.ii(c, d, a, b, w[2], S43, 0x2ad7d2bb);
		b = this.ii(b, c, d, a, w[9], S44, 0xeb86d391);
		// Adding, not replacing, chains this block onto the hash of all earlier blocks.
		this.state[0] += a;
		this.state[1] += b;
		this.state[2] += c;
		this.state[3] += d;
	}

}
