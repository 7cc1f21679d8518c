/*
 * Holds one history entry's type, sender, subject and body, with the date title set after
 * creation. Its text is the body, or "" when the body is null.
 */
package unnamed;

/**
 * A history entry: 1 received, 2 sent, 10 status, 3 other
 */
public final class HistoryEntry extends Item {
    public final int type;
    public final String from;
    public final String subject;
    public final String body;
    // the date
    public String title;

    public HistoryEntry(int type, String from, String subject, String body) {
        this.type = type;
        this.from = from;
        this.subject = subject;
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return body == null ? "" : body;
    }
}
