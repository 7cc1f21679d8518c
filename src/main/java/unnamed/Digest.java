/*
 * Abstract byte-at-a-time digest plus a factory that picks the implementation by algorithm name.
 */
package unnamed;

public abstract class Digest {
  public byte[] result;

  public abstract void reset();

  public abstract void updateByte(byte data);

  public final void updateRange(byte[] input, int offset, int length) {
    for (int i = 0; i < length; i++) {
      updateByte(input[offset + i]);
    }
  }

  public abstract int digest(byte[] result);

  public static Digest create(String algorithm) {
    if (algorithm.equals("MD5")) {
      return new MD5Digest();
    }
    // Any name other than exactly "MD5" falls back here.
    return new DefaultDigest();
  }
}
