/*
 * Builds a form that collects an address, a file name and a folder, and on confirm saves a
 * transfer item in the session. The optional transfer item decides which fields appear. folderList
 * holds the session's folder paths plus a final entry with the folder label. Selecting that entry
 * makes updateFolderItem insert folderField right after the list for a typed folder name.
 * onConfirm works out the folder and full address, records new folder names in FolderCache unless
 * the config is shared, and creates the item only when the address differs from the current
 * connection's account.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class SendFileForm extends Form {
    private TextField pathField;
    private TextField fileNameField;
    private ChoiceGroup folderList;
    private TextField folderField;
    private ChoiceGroup folderChoice;
    private CheckBox overwriteBox;
    private int folderCount;
    private int folderInsertIndex = 0;
    private Command2 actionCommand;
    private boolean showSendCommand = true;
    private boolean folderAdded;
    
    public SendFileForm(TransferItem transferItem) {
        super(Strings.sendFileTitle);
        this.pathField = new TextField(Strings.pathLabel,
                null, null);
        this.fileNameField = new TextField(Strings.fileNameLabel, null, null);
        this.folderField = new TextField(Strings.folderLabel, transferItem == null ? "" :
            transferItem.folder.name, null);
        this.folderChoice = new ChoiceGroup(Strings.folderChoiceLabel);
        // Choices run from the default host, through each session item address that
        // GradientBar.accepts, to a final "other" entry. That last entry is preselected, so by
        // default onConfirm leaves the typed address as it is.
        this.folderChoice.append(super.app.config.defaults.host());
        Enumeration items = super.app.session
        .items.elements();
        while( items.hasMoreElements() ) {
            Account account;
            TransferItem item = (TransferItem)items.nextElement();
            if( GradientBar.accepts(account = item.address) )
                this.folderChoice.append(account.asString());
        }
        this.folderChoice.append(Strings.otherChoiceLabel);
        this.folderChoice.setSelectedIndex(folderChoice.choices.size() -
                1);
        this.overwriteBox = new CheckBox(Strings.overwriteLabel, false);
        String path = null;
        // A null transferItem makes the address lookup throw, and the catch keeps it null. An
        // incoming transfer fills the fields from its sender, then throws on purpose so it is also
        // treated as null. Status 8 or 7 clears it too. Any other item sets the title to the
        // address and hides the overwrite and send controls.
        try {
            if( transferItem instanceof IncomingTransfer ) {
                path = ((IncomingTransfer)transferItem).sender.asString();
            }
            else {
                path = transferItem.address.asString();
            }
            this.pathField.setText(path);
            this.fileNameField.setText(transferItem.fileName);

            if( transferItem instanceof IncomingTransfer )
                throw new Exception();

            if( transferItem.getStatus() == 8 ||
                    transferItem.getStatus() ==
                        7 ) {
                transferItem = null;
            }
            else {
                super.titles.setElementAt(path, 0);
                this.showSendCommand = false;
            }
        } catch (Exception ignore) {
            transferItem = null;
        }
        int selected = -1;
        String selectedPath = "";
        this.folderCount = 0;
        // The folder whose path equals the item's folder name is preselected. With no match, or no
        // item, index 0 is used.
        if( transferItem != null )
            selectedPath = transferItem.folder.name;
        Vector allPaths = super.app.session.folders.getPaths();
        this.folderList = new ChoiceGroup(Strings.folderListLabel);
        if( allPaths != null ) {
            String folderPath;
            this.folderCount = allPaths.size();
            for(int i=0; i<folderCount; ++i) {
                folderPath = (String)allPaths.elementAt(i);
                this.folderList.append(folderPath);
                if( folderPath.equals(selectedPath) ) {
                    selected = i;
                }
            }
        }
        if( selected < 0 )
            selected = 0;
        // Path and host choice are shown only when no transfer item survived the checks above.
        if( transferItem == null ) {
            this.items.addElement(this.pathField);
            this.items.addElement(this.folderChoice);
        }
        this.items.addElement(this.fileNameField);
        // This extra entry is always last, and onConfirm reads that index as "use the typed
        // folder".
        this.folderList.append(Strings.folderLabel);
        this.folderList.setSelectedIndex(selected);
        this.items.addElement(this.folderList);
        // Records the position right after folderList, where updateFolderItem inserts folderField.
        this.folderInsertIndex = this.items.indexOf(this.folderList) + 1;
        if( this.showSendCommand ) {
            this.items.addElement(new StringItem(Strings.infoLabel, true));
            this.items.addElement(this.overwriteBox);
            this.items.addElement(this.actionCommand = new Command2(this, Strings.sendLabel));
        }
        this.selectItem(this.nextSelectable(-1));
    }
    
    public final void onConfirm() {
        String address = this.pathField.getText().trim()
                .toLowerCase();
        String fileName = this.fileNameField.getText();
        // Index 0 and the last index both give "", and any other index gives its path. For choices
        // ["A","B",label], index 1 gives "B". The last index is then replaced by folderField's
        // text.
        String folderName = this.folderList.selectedIndex ==
                0 ? "" : this.folderList.selectedIndex ==
                this.folderList.choices.size() -
                1 ? "" : (String)this.folderList.choices.elementAt(this.folderList
                .selectedIndex);
        if( this.folderList.selectedIndex ==
        this.folderList.choices.size() - 1 )
            folderName = this.folderField.getText();
        boolean overwrite = this.overwriteBox.getState();
        // Each new folder name is added once to a lazily created list and persisted only when it
        // was not already known.
        if( ! super.app.config.isShared ) {
            if( FolderCache.knownFolders == null )
                FolderCache.knownFolders = new Vector();
            if( ! FolderCache.knownFolders.contains(folderName) ) {
                FolderCache.knownFolders.addElement(folderName);
                (new FolderCache()).persist();
            }
        }
        // The default folder name is cached as typed but sent as "".
        if( folderName.equals(Strings.defaultFolderName) )
            folderName = "";
        // A bare name such as "alice" with the default host h selected becomes "alice@h". With
        // "other" selected, or an '@' already present, the lowercased, trimmed text is used as is.
        if( address.indexOf('@') < 0 && this.folderChoice
        .selectedIndex != this.folderChoice.choices.size() -
        1 ) {
        address = new StringBuffer(address).append('@').append
        ((String)this.folderChoice.choices.elementAt(
                this.folderChoice.selectedIndex)).toString();
        }

        Account account = new Account(address);
        Connection connection = App.getInstance().session.currentConnection();
        if( ! account.matches(connection.account, false) ) {
            TransferItem item = super.app.session.createItem(account
                    .asString(), true);
            FolderEntry folder = super.app.session.folders.find(folderName);
            // An unknown folder is added to the session before the item refers to it.
            if( folder == null )
                folder = super.app.session.folders.add(folderName, 2);
            item.folder = folder;
            item.fileName = fileName;
            super.app.session.saveItem(item, overwrite);
        }
        this.goBack();
    }
    
    protected final void updateFolderItem() {
        if( this.folderList != null ) {
            // folderField is inserted once while the list reads as the folder label, and removed
            // once when it no longer does. folderAdded keeps the item from being inserted or
            // removed twice.
            if( this.folderList.toString().equals(Strings.folderLabel) ) {
                if( ! this.folderAdded ) {
                    this.items.insertElementAt(this.folderField, this.folderInsertIndex);
                    this.folderAdded = true;
                }
            }
            else if( this.folderAdded ) {
                this.items.removeElement(this.folderField);
                this.folderAdded = false;
            }
        }
    }
    
    static void createFolder(final SendFileForm form) {
        // Nothing is created for an empty path. Otherwise the same text is passed as both
        // arguments.
        String val = form.pathField.getText();
        if( val.length() > 0 )
            FileUtil.createDirectory(val, val);
    }
}
