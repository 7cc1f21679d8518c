/*
 * Screen listing the shared History's entries, with commands to clear everything, toggle recording
 * and trim entries up to the selection. Count and items are read straight from History, and
 * onLayout writes the count and a disabled marker into the title panel. Each change ends in
 * refresh so the view rereads the vector.
 */
package unnamed;

import java.util.Vector;

public final class HistoryPanel extends ListScreen2 {
  private History history;
  private Command3 clearCommand = new Command3(Strings.CLEAR, Command3.TYPE_SCREEN, 1, 176);
  private Command3 toggleCommand = new Command3(Strings.TOGGLE, Command3.TYPE_ITEM, 6, 243);
  private Command3 removeCommand = new Command3(Strings.REMOVE, Command3.TYPE_ITEM, 10, 178);

  public HistoryPanel() {
    super(new Vector<>());
    setWrap(false);
    history = History.getInstance();
    selectFirst();
    topMenu = new GradientPanel(Strings.HISTORY);
  }

  public final void onBeforePaint() {
    // Cleared on each paint, since this screen serves rows from History through getItem and
    // getItemCount.
    items.removeAllElements();
    addCommand(clearCommand);
    addCommand(toggleCommand);
    addCommand(removeCommand);
    super.onBeforePaint();
  }

  protected final void onLayout() {
    StringBuffer buffer = new StringBuffer(" (");
    buffer.append(getItemCount());
    buffer.append(")");
    if (!history.enabled) {
      buffer.append(" - Disabled");
    }
    // Slot 1 of the title panel holds the suffix, e.g. " (3) - Disabled" for three entries with
    // recording off.
    topMenu.setElementAt(buffer.toString(), 1);
  }

  public final int getItemCount() {
    return history == null ? 0 : history.entries.size();
  }

  public final HistoryEntry getItem(int i) {
    return history.get(i);
  }

  private void showSelected() {
    HistoryEntry entry = getItem(selected);
    new ItemDialog(this, entry == null ? "" : entry.toString());
  }

  public final void commandAction(Command3 command, ListScreen screen) {
    super.commandAction(command, screen);
    HistoryEntry entry = getItem(selected);
    if (command == clearCommand) {
      history.entries.removeAllElements();
      refresh();
    }
    if (command == toggleCommand) {
      toggleEnabled();
    }
    // Clear and toggle still work on an empty list; remove needs a selected entry.
    if (entry == null) {
      return;
    }
    if (command == removeCommand) {
      removeUpTo();
    }
  }

  public final boolean consumeKey(int keyCode) {
    switch (keyCode) {
      case 0:
        removeUpTo();
        return true;
    }
    return super.consumeKey(keyCode);
  }

  // Removes all entries up to and including the selected one
  private void removeUpTo() {
    try {
      // If the last entry is selected, the vector is emptied in one call; otherwise selected + 1
      // front removals are made, so selected 2 removes three entries.
      if (selected + 1 == history.entries.size()) {
        history.entries.removeAllElements();
      } else {
        for (int i = 0; i < selected + 1; i++) {
          history.entries.removeElementAt(0);
        }
      }
      cache.removeAllElements();
      selectFirst();
    } catch (Exception e) {}
    refresh();
  }

  private void toggleEnabled() {
    history.enabled = !history.enabled;
    refresh();
  }

  /**
   * Trims up to the selection rather than emptying the whole list.
   */
  public final void clearHistory() {
    removeUpTo();
  }

  public final void toggleHistory() {
    toggleEnabled();
  }

  public final boolean handleKeyAction(int keyCode) {
    switch (keyCode) {
      case Canvas.KEY_NUM2:
        removeUpTo();
        return true;

      case Canvas.KEY_NUM4:
        showSelected();
        return true;
    }
    return super.handleKeyAction(keyCode);
  }
}
