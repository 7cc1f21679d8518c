package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Loads a text table resource.
 */
public final class TextTableLoader {
    /**
     * readLine keeps here one character read ahead for the next line, with 0 meaning none. The
     * string methods keep the read offset here instead. Each load resets it first.
     */
    private int pendingChar;

    /**
     * Loads the columns from a resource.
     *
     * @param resourcePath Resource to load.
     * @param numColumns Number of columns to load.
     * @return Array of vectors, one vector for each column. Each vector
     *         contains Strings for all rows in the table.
     */
    public final Vector[] loadColumns(String resourcePath, int numColumns) {
        // Every accepted line adds exactly one entry to every column, so the rows stay aligned.
        // Missing or empty fields become null and fields past numColumns are ignored, e.g.
        // "a\t\tc" with 3 columns gives "a", null, "c".
        Vector[] data = new Vector[numColumns];
        for (int i = 0;  i < numColumns;  ++i) {
            data[i] = new Vector();
        }

        pendingChar = 0;
        InputStream ir;
        if ((ir = ResourceLoader.openStream(resourcePath)) == null) {
            // Null only when the resource cannot be opened; a read error returns the rows read so
            // far.
            return null;
        }
        String line;
        try {
            while ((line = readLine(ir)) != null) {
                if (line.startsWith("//") || line.length() == 0) continue;
                for (int i = 0, index = 0;  i < numColumns;  ++i) {
                    String s = null;
                    try {
                        int end;
                        if ((end = line.indexOf('\t', index)) < 0) {
                            end = line.length();
                        }
                        if (index < end) {
                            s = line.substring(index, end);
                        }
                        index = end + 1;
                    } catch (Exception e) {
                    }
                    data[i].addElement(s);
                }
            }
            ir.close();
        } catch (Exception ioex) {}
        return data;
    }

    /**
     * Loads the first two columns from a stream.
     *
     * @param ir InputStream
     * @param numColumns Ignored; two columns are always loaded.
     * @return Array of vectors, one vector for each column. Each vector
     *         contains Strings for all rows in the table.
     */
    public final Vector[] loadColumnsFromStream(InputStream ir, int numColumns) {
        // Always two columns whatever numColumns is. Empty lines are not skipped here, so each one
        // adds a row of nulls.
        Vector[] data = new Vector[2];
        for (int i = 0;  i < 2;  ++i) {
            data[i] = new Vector();
        }

        pendingChar = 0;
        String line;
        try {
            while ((line = readLine(ir)) != null) {
                if (line.startsWith("//")) continue;
                for (int i = 0, index = 0;  i < 2;  ++i) {
                    String s = null;
                    try {
                        int end;
                        if ((end = line.indexOf('\t', index)) < 0) {
                            end = line.length();
                        }
                        if (index < end) {
                            s = line.substring(index, end);
                        }
                        index = end + 1;
                    }
                    catch(Exception e) {
                    e.printStackTrace();
                    }
                    data[i].addElement(s);
                }
            }
            ir.close();
        } catch (Exception ioex) {
            ioex.printStackTrace();
        }
        return data;
    }

    /**
     * Loads two columns from a resource and create a mapping of entries in
     * the first column to entries in the second column.
     *
     * @param resourcePath Resource to load.
     * @return Hashtable containing a mapping of keys to values where the keys
     *         are entries from the first column and the values are the
     *         entries from the second column.
     */
    public final Hashtable loadMap(String resourcePath) {
        Hashtable map = new Hashtable();
        pendingChar = 0;
        InputStream ir;
        if ((ir = ResourceLoader.openStream(resourcePath)) == null) {
            return null;
        }
        String line;
        try {
            while ((line = readLine(ir)) != null) {
                if (line.startsWith("//")) continue;
                try {
                    int index = line.indexOf('\t');
                    // A line with no tab, or with a tab first (empty key), is skipped. A later
                    // duplicate key replaces the earlier value.
                    if (index <= 0) continue;
                    String key = line.substring(0, index);
                    String value = line.substring(index + 1, line.length());
                    map.put(key, value);
                } catch (Exception e) {
                }
            }
            ir.close();
        } catch (Exception ioex) {}
        return map;
    }

    /**
     * Loads two columns from a STRING and create a mapping of entries in
     * the first column to entries in the second column.
     *
     * @param strData Text to parse.
     * @return Hashtable containing a mapping of keys to values where the keys
     *         are entries from the first column and the values are the
     *         entries from the second column.
     */
    public final Hashtable loadMapFromString(String strData) {
        Hashtable map = new Hashtable();
        pendingChar = 0;
        String line;
        try {
            while (true) {
                // The string holds one byte per char. Each call parses what remains after the
                // offset advanced by the previous call.
                line = readLineFromString(strData.substring(pendingChar));
                if (line == null) break;
                if (line.startsWith("//")) continue;
                try {
                    int index = line.indexOf('\t');
                    if (index <= 0) continue;
                    String key = line.substring(0, index);
                    String value = line.substring(index + 1, line.length());
                    map.put(key, value);
                } catch (Exception e) {}
            }
        } catch (Exception ex) {}
        return map;
    }

    private String readLineFromString(String strData) {
        StringBuffer lineBuf = new StringBuffer();
        int curChar; boolean endOfLine = false;
        int seek = 0;
        try {
            while (true) {
                curChar = decodeCharFromString(strData.substring(seek));
                seek += (curChar < 0x80) ? 1 : (curChar < 0x800) ? 2 : 3;  // the bytes of its UTF-8 form
                if (curChar < 0) {
                  if (lineBuf.length() == 0) {
                    return null;
                  } else {
                    break;
                  }
                }
                else if (curChar == '\uFEFF') continue;
                else if (curChar == '\r' || curChar == '\n') {
                  endOfLine = true;
                  if (curChar == '\n') break;
                }
                else if (endOfLine == false) {
                  lineBuf.append((char)curChar);
                }
                else break;
            }
        } catch (Exception ioex) {}
        // pendingChar holds the read offset into the string for this loader
        this.pendingChar += seek;
        return lineBuf.toString();
    }

    private static int decodeCharFromString(String strData) {
      char tmp;
      int b1, b2;
      try
      {
        // Reading past the end, and a 0xFF byte, both count as end of input.
        if ((tmp = strData.charAt(0)) == 0xFF) return -1;
      } catch (Exception ex) { return -1; }

      if(tmp < 0x80) {
        return tmp;
      }

      try
      {
        // A byte from 0x80 to 0xBF cannot start a sequence. The catch turns it into -1, which ends
        // input like end of data.
        if(tmp < 0xC0) throw new IOException(
          "Bad UTF-8 Encoding encountered");

        if ((b1 = strData.charAt(1) & 0xFF) == 0xFF) return -1;
        if((b1 & 0x80) != 0x80) throw new IOException(
          "Bad UTF-8 Encoding encountered");
        if(tmp < 0xE0) {
          // Two bytes give 5 + 6 bits, e.g. 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
          return (((tmp & (0xFF >> 3)) << 6) |
                   (b1 & (0xFF >> 2)));
        }

        // Four-byte sequences are not decoded and end the input.
        if (tmp >= 0xF0) return -1;

        if ((b2 = strData.charAt(2) & 0xFF) == 0xFF) return -1;
          if((b2 & 0x80) != 0x80) throw new IOException(
            "Bad UTF-8 Encoding encountered");
          // Three bytes give 4 + 6 + 6 bits, e.g. 0xE2 0x82 0xAC gives 0x2000 | 0x80 | 0x2C =
          // 0x20AC.
          return ((tmp & (0xFF >> 4)) << 12) |
            ((b1 & (0xFF >> 2)) << 6) |
            (b2 & (0xFF >> 2));
      } catch (Exception ex) { return -1; }
    }

    private String readLine(InputStream in) {
        StringBuffer lineBuf = new StringBuffer();
        int curChar; boolean endOfLine = false;
        try {
            // Character 0 cannot be carried over, because 0 means nothing is pending.
            if (this.pendingChar > 0) {
                lineBuf.append((char) this.pendingChar);
                this.pendingChar = 0;
            }
            while (true) {
                curChar = readUtf8Char(in);
                // A last line without a newline is still returned; null only comes once nothing is
                // left.
                if (curChar < 0) {
                  if (lineBuf.length() == 0) {
                    return null;
                  } else {
                    break;
                  }
                }
                else if (curChar == '\uFEFF') continue;
                else if (curChar == '\r' || curChar == '\n') {
                  endOfLine = true;
                  if (curChar == '\n') break;
                }
                else if (endOfLine == false) {
                  lineBuf.append((char)curChar);
                }
                else {
                  // first character of the next line, kept for the next call
                  this.pendingChar = curChar;
                  break;
                }
            }
        } catch (Exception ioex) {}
        return lineBuf.toString();
    }

    private static int readUtf8Char(InputStream in) {
      int tmp, b1, b2;
      try
      {
        // End of stream (-1) passes the test below as it is, so it returns -1.
        if ((tmp = in.read()) == 0xFF) return -1;
      } catch (Exception ex) { return -1; }

      if(tmp < 0x80) {
        return tmp;
      }

      try
      {
        if((tmp & 0xC0) != 0xC0) throw new IOException(
          "Bad UTF-8 Encoding encountered");

        // Masking turns end of stream into 0xFF, so data that ends partway through a sequence
        // returns -1.
        if ((b1 = in.read() & 0xFF) == 0xFF) return -1;
        if((b1 & 0x80) != 0x80) throw new IOException(
          "Bad UTF-8 Encoding encountered");
        if((tmp & 0xE0) != 0xE0) {
          return (((tmp & (0xFF >> 3)) << 6) |
                   (b1 & (0xFF >> 2)));
        }

        if (tmp >= 0xF0) return -1;

        if ((b2 = in.read() & 0xFF) == 0xFF) return -1;
          if((b2 & 0x80) != 0x80) throw new IOException(
            "Bad UTF-8 Encoding encountered");
          return ((tmp & (0xFF >> 4)) << 12) |
            ((b1 & (0xFF >> 2)) << 6) |
            (b2 & (0xFF >> 2));
      } catch (Exception ex) { return -1; }
    }

    /**
     * The caller's stream is closed here once every line has been read.
     */
    public final Hashtable loadMapFromStream(InputStream ir) {
        Hashtable map = new Hashtable();
        pendingChar = 0;
        String line;
        try {
            while ((line = readLine(ir)) != null) {
                if (line.startsWith("//")) continue;
                try {
                    int index = line.indexOf('\t');
                    if (index <= 0) continue;
                    String key = line.substring(0, index);
                    String value = line.substring(index + 1, line.length());
                    map.put(key,value);
                } catch (Exception e) {
                  e.printStackTrace();
                }
            }
            ir.close();
        } catch (Exception ioex) {}
        return map;
    }

}
