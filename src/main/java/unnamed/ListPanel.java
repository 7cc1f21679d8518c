/*
 * Folder entry that holds a label, an enabled flag, an Account and two transfer slots.
 */
package unnamed;

public final class ListPanel extends FolderEntry {
  public boolean enabled = true;

  public String label;

  public Account listener;
  public IncomingTransfer leftItem;
  public IncomingTransfer rightItem;
  public long lastUpdate;

  public ListPanel(String label, Account listener) {
    super(label);
    this.listener = listener;
    colorNormal = 65;
    colorSelected = 66;
    gap = 6;
  }

  public final int getPreviousCount() {
    // One below count, clamped so that zero or negative gives 0; index below follows the same
    // rule.
    return count > 0 ? count - 1 : 0;
  }

  public final int getPreviousIndex() {
    return index > 0 ? index - 1 : 0;
  }
}
