package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class ChunkedTextReader {

  private char[] buffer  = null;
  private long bufferOffset = -1;

  private int firstTagStart = -1;
  private int lastTagEnd = -1;

  private String cachePath = "";
  public final long fileLength;

  private boolean descending;

  public ChunkedTextReader(String pathOnStorage, boolean _descending) {
    descending = _descending;
    cachePath = Display.getInstance().storagePath + ItemFactory.encodeName(pathOnStorage) + ".txt";
    fileLength = fetchLength();
  }

  public final Vector readFromStart() {
    // Chosen so parseEntries computes from = bufferOffset + lastTagEnd + 4 = 0 for any lastTagEnd.
    // For example, lastTagEnd -1 gives bufferOffset -3.
    bufferOffset = (-lastTagEnd - 4);
    return parseEntries(true);
  }

  public final Vector readFromEnd() {
    // Chosen so parseEntries computes to = bufferOffset + firstTagStart - 1 = fileLength, so the
    // backward read accepts entries up to the end of the file.
    bufferOffset = (fileLength - firstTagStart + 1);
    return parseEntries(false);
  }

  public final Vector readPrevious() {
    return parseEntries(false);
  }

  public final Vector readNext() {
    return parseEntries(true);
  }

  private long fetchLength() {

    long length = -1;
    FileHandle file = FileHandle.open(cachePath);
    try {
      InputStream fis = file.openInputStream();
      try {
        // The length stays -1 if the file cannot be opened or its size cannot be read.
        length = file.fileSize();
      } catch (Exception _ex) { }

      fis.close();
      file.close();
    } catch (IOException ioe) {
      try {
        file.close();
      } catch (IOException ioe2) { }
    } 
    return length;
  }

  private void loadChunk(long offset) {
    FileHandle file = FileHandle.open(cachePath);
    if (buffer == null) {
      buffer = new char[4096];
    }
    try {
      InputStreamReader reader = new InputStreamReader(file.openInputStream(), "UTF-8");
      // skip counts characters, so every offset in this class is a char position. read may fill
      // less than the buffer, and slots it does not reach are not cleared.
      reader.skip(offset);
      reader.read(buffer);
      reader.close();
    } catch (IOException ioe) {
      try {
        file.close();
        return;
      } catch (IOException ioe2) { }
    } catch (Exception _ex) {
      return;
    }
    try {
      file.close();
    } catch (Exception _ex) { }
    // This is set only after a successful read. On failure the previous offset stays.
    bufferOffset = offset;
  }

  private String bufferSlice(int beginIndex, int len) {
    return new String(buffer).substring(beginIndex, beginIndex + len);
  }

  private long clampOffset(long offset) {
    // This keeps a whole 4096-char window inside the file. For example, fileLength 10000 and
    // offset 8000 give 5904. Files shorter than the window clamp to 0.
    if (offset > (fileLength - 4096L)) {
        offset = (fileLength - 4096L);
    }
    if (offset < 0L) {
        return 0;
    }
    return offset;
  }

  private boolean atStart() {
    return (bufferOffset <= 0);
  }

  private boolean atEnd() {
    // The +4 covers the "</m>" of the last entry, and 7 is the length of an empty "<m></m>".
    return (bufferOffset + 4096L >= fileLength) || (fileLength - (bufferOffset + lastTagEnd + 4L) < 7L);  // no room for another <m></m>
  }

  private void loadAround(boolean forward) {

    if (forward) {
      loadChunk(clampOffset(bufferOffset + lastTagEnd + 4));
    } else {
      // The 4096-char window ends one char before the first entry of the current page.
      loadChunk(clampOffset(bufferOffset + firstTagStart - 1 - 4096L));
    }
  }


  /**
   *  Parses a series of history entries from the current buffer.
   *  If there is no complete entry in the buffer, the entry crossing the buffer edge
   *  is assembled from the following chunks.
   */
  private Vector parseEntries(boolean forward) {

    // Both bounds come from the previous buffer, so they must be taken before loadAround replaces
    // bufferOffset. The 4 skips "</m>".
    long from = bufferOffset + lastTagEnd + 4, to = bufferOffset + firstTagStart - 1;
    loadAround(forward);
    Vector entries = new Vector();

    // Parse out the entries from the current buffer
    int tagStart = forward ? (int) (from - bufferOffset) : 0;
    int tagEnd = 0;
    lastTagEnd = -1;
    firstTagStart = -1;
    while (true) {
      tagStart = indexOfOpenTag(buffer, tagStart, true, 'm');
      // The search starts past the 3-char "<m>". A negative tagStart is caught by the check below.
      tagEnd = indexOfCloseTag(buffer, tagStart + 3, true, 'm');
      // Going backward, entries ending past `to` belong to the page already shown, so scanning
      // stops there.
      if ((tagStart < 0) || (tagEnd < 0) || (!forward && bufferOffset + tagEnd + 4 > to)) {
        break;
      }
      if (firstTagStart < 0) {
        firstTagStart = tagStart;
      }
      lastTagEnd = tagEnd;
        // This is the content between "<m>" and "</m>".
        String xml = bufferSlice(tagStart + 3, (tagEnd - tagStart - 3));
        // Get the main values
        entries.addElement(
                newEntryList(createEntry(
                        extractTag(xml, "t"),
                        extractTag(xml, "d"),
                        extractTag(xml, "f"),
                        extractTag(xml, "s"),
                        extractTag(xml, "b")
                )));
        // Resume after the 4-char "</m>".
        tagStart = tagEnd + 4;
    }

    if ((firstTagStart < 0) ||(lastTagEnd < 0)) {

        // No complete entry in this buffer: the entry crosses the chunk edge,
        // so keep reading chunks until its other tag is found
        boolean seenStart = false;
        boolean seenEnd = false;
        if (forward) {
            seenStart = !atStart();
        } else {
            seenEnd = !atEnd();
        }
        StringBuffer buf = new StringBuffer();
        long far = bufferOffset + (forward ? tagStart : tagEnd);  // where the entry starts (forward) or ends
        // Stop where this buffer holds no tag of the entry, or the file ends inside it
        while (forward ? (tagStart >= 0) && (tagStart < buffer.length) : (tagEnd > 0)) {
            long edge = forward ? bufferOffset + buffer.length : bufferOffset;
            if (forward) {
              // The rest of this buffer from the open tag belongs to the entry
              buf.append(bufferSlice(tagStart, buffer.length - tagStart));
              loadChunk(clampOffset(edge));
              tagStart = (int) (edge - bufferOffset);  // the text not read yet starts here
              tagEnd = indexOfCloseTag(buffer, tagStart, true, 'm');
            } else {
              buf.insert(0, bufferSlice(0, tagEnd));
              loadChunk(clampOffset(edge - 4096L));
              tagEnd = (int) (edge - bufferOffset);  // the text not read yet ends here
              //As above, but backwards
                tagStart = indexOfOpenTag(buffer, tagEnd - 3, false, 'm');
            }

            // The start and end info of the entry in the new buffer, for the next read
            firstTagStart = forward ? (int) (far - bufferOffset) : tagStart;
            lastTagEnd = forward ? tagEnd : (int) (far - bufferOffset);

            // Once both tags are known, add the remaining part of the entry

            if ((tagStart >= 0) && (tagEnd >= 0)) {
                  if (forward) {
                    buf.append(bufferSlice(tagStart, tagEnd - tagStart));
                    seenEnd = fileLength - (bufferOffset + lastTagEnd + 4L) >= 7L;  // room for another <m></m>
                  } else {
                    buf.insert(0, bufferSlice(tagStart + 3, (tagEnd - tagStart - 3)));
                    // A start offset below 7, the length of "<m></m>", leaves no room for an
                    // earlier entry.
                    seenStart = bufferOffset + firstTagStart >= 7L;
                  }
                  break;
            }
        }

        // The buffer is dropped after every parse, and loadChunk allocates a new one on the next
        // read.
        buffer = null;  // Release the buffer
        String xml = buf.toString();
        if ((tagStart >= 0) && (tagEnd >= 0))  // else no whole entry was found
          entries.addElement(
                newEntryList(createEntry(
                        extractTag(xml, "t"),
                        extractTag(xml, "d"),
                        extractTag(xml, "f"),
                        extractTag(xml, "s"),
                        extractTag(xml, "b")
                )));

      // The previous-page marker always goes first and the next-page marker last.
      if (seenStart)
          entries.insertElementAt(ResultMarker.previousPage, 0);   // Start marker
      if (seenEnd)
          entries.addElement(ResultMarker.nextPage);   // End marker

      return entries;
    }

    // Add the start and end markers if we can go further
    boolean seenStart = !atStart();
    boolean seenEnd = !atEnd();

    buffer = null;  // Release the buffer

    // Return the list of entries
    if (seenStart)
        entries.insertElementAt(ResultMarker.previousPage, 0);   // Start marker

    if (seenEnd) {
        entries.addElement(ResultMarker.nextPage);   // End marker
    }

    return entries;
  }

  /**
   * Returns the index of the '<' of the open tag, or -1 if not found.
   */
  private static int indexOfOpenTag(char[] buf, int start, boolean forward, char tag) {
    // Keep 2 chars of padding so the whole open tag fits in the buffer
    for (int i = start; (i >= 0) && (i < buf.length-2); i += (forward ? 1 : -1)) {
        if ((buf[i] == '<') && (buf[(i+1)] == tag) && (buf[(i+2)] == '>')) {
            return i;
        }
    }
    return -1;
  }

  /**
   * Returns the index of the '<' of the close tag, or -1 if not found.
   */
  private static int indexOfCloseTag(char[] buf, int start, boolean forward, char tag) {
    // Keep 3 chars of padding so the whole close tag fits in the buffer
    for (int i = start; (i >= 0) && (i < buf.length-3); i++) {
        if ((buf[i] == '<') && (buf[(i+1)] == '/') && (buf[(i+2)] == tag) && (buf[(i+3)] == '>')) {
            return i;
        }

    }
    return -1;
  }

  static HistoryEntry createEntry(String typeStr, String title, String from,
                  String subject, String body) {
    int type = 3;
    // typeStr must be a decimal integer. A missing "t" tag gives null and parseInt throws.
    // Unlisted values map to 3, while 3 maps to 10.
    switch (Integer.parseInt(typeStr)) {
      case 1: type = 1; break;
      case 2: type = 2; break;
      case 3: type = 10; break;
    }

    HistoryEntry entry = new HistoryEntry(type, ItemFactory.decode(from), ItemFactory.decode(subject),
                                          ItemFactory.decode(body));
    entry.setTitle(title);

    return entry;
  }

  private EntryList newEntryList(HistoryEntry thisEntry) {
    EntryList entry = new EntryList(thisEntry, descending);

    // populate runs only when the constructor left the list empty.
    if (entry.items.isEmpty()) {
      entry.populate();
    }

    return entry;
  }

  private static String extractTag(String in, String tag) {
    int tagStart = in.indexOf("<" + tag + ">");
    // The close tag is searched for only from the open tag on. A missing open tag gives -1, which
    // indexOf treats as 0, but null is returned anyway.
    int tagEnd = in.indexOf("</" + tag + ">", tagStart);
    if ((tagStart >= 0) && (tagEnd >= 0)) {
        // The +2 skips "<" and ">". For example, "<t>2</t>" yields "2".
        return in.substring(tagStart + tag.length() + 2, tagEnd);
    }
    return null;
  }

}
