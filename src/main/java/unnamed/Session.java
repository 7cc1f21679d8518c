/*
 * The main screen lists transfer items under folder rows. Items live in the inherited items
 * vector. saveItem sorts them and rebuilds rows, which getItemCount and getItem expose instead of
 * items, so each folder row with its count sits above its items. The menu opens the send, settings
 * and history screens, and Back ends the MIDlet.
 */
package unnamed;

import java.util.Vector;

/**
 * The main screen: the transfer items grouped under their folders
 */
public final class Session extends Form {
    public FolderCache folders = new FolderCache();
    // the rows shown: each folder followed by its items
    private Vector rows = new Vector();
    private Command3 sendCommand = new Command3(Strings.sendFileTitle, Command3.TYPE_SCREEN, 1, 1);
    private Command3 settingsCommand = new Command3(Strings.settingsTitle, Command3.TYPE_SCREEN, 2, 2);
    private Command3 historyCommand = new Command3(Strings.HISTORY, Command3.TYPE_SCREEN, 3, 3);

    public Session() {
        super(Labels.getAppName(), false);
        addCommand(sendCommand);
        addCommand(settingsCommand);
        addCommand(historyCommand);
    }

    public int getItemCount() {
        return rows.size();
    }

    public Item getItem(int index) {
        return index >= 0 && index < rows.size() ? (Item) rows.elementAt(index) : null;
    }

    // The item of that address; a new one, not yet in the list, when there is none and create is set
    public TransferItem createItem(String address, boolean create) {
        // Lookup compares addresses through Account.matches with false. A new item goes into the
        // default folder "" but is not added; saveItem adds it.
        Account account = new Account(address);
        for (int i = 0; i < items.size(); i++) {
            TransferItem item = (TransferItem) items.elementAt(i);
            if (item.address.matches(account, false)) {
                return item;
            }
        }
        return create ? new TransferItem(account, folders.find("")) : null;
    }

    public void saveItem(TransferItem item, boolean overwrite) {
        item.overwrite = overwrite;
        if (!items.contains(item)) {
            items.addElement(item);
        }
        sortVector(items);
        // Rebuilt from scratch after sorting, so rows always follow the sorted order.
        rows.removeAllElements();
        FolderEntry folder = null;
        for (int i = 0; i < items.size(); i++) {
            item = (TransferItem) items.elementAt(i);
            // A new folder row starts whenever an item's folder differs from the previous item's;
            // its count is reset there and raised once per item. Items in folders A, A, B give
            // rows A (2), item, item, B (1), item.
            if (item.folder != folder) {
                folder = item.folder;
                folder.count = 0;
                rows.addElement(folder);
            }
            folder.count++;
            rows.addElement(item);
        }
        refresh();
    }

    public Connection currentConnection() {
        return app.network;
    }

    public boolean isConnected() {
        return app.network.stream != null;
    }

    public void log(String text) {
        if (app.history.isEnabled()) {
            app.history.addEntry(text);
        }
    }

    public void commandAction(Command3 command, ListScreen screen) {
        if (command == sendCommand) {
            new SendFileForm(null);
        } else if (command == settingsCommand) {
            new SettingsScreen();
        } else if (command == historyCommand) {
            new HistoryPanel().show();
        }
    }

    public void onDone() {
        app.notifyDestroyed();
    }
}
