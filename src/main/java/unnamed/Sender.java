/*
 * Shows each accepted transfer held in the shared static vector as a row of file name and status,
 * rebuilding the rows just before every paint.
 */
package unnamed;

import java.util.Vector;

/**
 * Lists the accepted transfers with their status
 */
public final class Sender extends Form {
    // the accepted FileInfo offers
    static Vector transfers = new Vector();

    public Sender() {
        super(Strings.transfersTitle);
        previous = app.session;
    }

    public void onBeforePaint() {
        super.onBeforePaint();
        // Clearing first keeps rows from doubling on each repaint.
        items.removeAllElements();
        for (int i = 0; i < transfers.size(); i++) {
            FileInfo file = (FileInfo) transfers.elementAt(i);
            items.addElement(new ItemView(file.name, file.status));
        }
    }
}
