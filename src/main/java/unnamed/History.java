/*
 * Keeps the single list of history entries. addEntry appends plain text as an entry of type 3, and
 * deleteEntry drops every entry whose body equals the text. Both then refresh the list screen.
 */
package unnamed;

import java.util.Vector;

/**
 * The recorded history entries
 */
public final class History {
    private static History instance;
    public Vector entries = new Vector();
    // recording is on
    public boolean enabled = true;

    public static History getInstance() {
        if (instance == null) {
            instance = new History();
        }
        return instance;
    }

    public HistoryEntry get(int index) {
        // An index out of range, -1 included, gives null instead of throwing.
        return index >= 0 && index < entries.size() ? (HistoryEntry) entries.elementAt(index) : null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void addEntry(String text) {
        entries.addElement(new HistoryEntry(3, null, null, text));
        ListScreen.refresh();
    }

    // Removes the entries with that text
    public void deleteEntry(String text) {
        // Walks backwards so that removals do not shift entries still to be checked.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (text.equals(entries.elementAt(i).toString())) {
                entries.removeElementAt(i);
            }
        }
        ListScreen.refresh();
    }
}
