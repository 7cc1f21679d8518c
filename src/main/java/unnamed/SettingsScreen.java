/*
 * Lists the download, upload and default paths, then user and server when the session is
 * connected, then timeout and server hint, each as an interactive ItemView. rebuildItems resets
 * the soft commands, and commandAction applies the delete-entry, add-entry and save commands
 * against the app history and settings. Every command is then passed on to the base form. Key code
 * 4 goes back, and onStart triggers the left soft key.
 */
package unnamed;

public final class SettingsScreen extends Form {
    private Settings settings;
    private Command3 saveCommand;
    private Command3 deleteEntryCommand;
    private Command3 addEntryCommand;
    
    public SettingsScreen() {
        super(Strings.settingsTitle);
        this.settings = Settings.getInstance();
        this.saveCommand = new Command3(Strings.saveLabel, Command3.TYPE_ITEM, 2,
                178);
        this.deleteEntryCommand = new Command3(Strings.backLabel, Command3.TYPE_ITEM, 1,
                180);
        this.addEntryCommand = new Command3("+ " + Strings.backLabel, Command3.TYPE_ITEM,
                2, 181);
        ItemView item = new ItemView(Strings.downloadPathLabel, ItemFactory.create(
                this.settings.getDownloadPath()));
        item.interactive = true;
        items.addElement(item);
        item = new ItemView(Strings.uploadPathLabel, ItemFactory.create(
        this.settings.getUploadPath()));
        item.interactive = true;
        items.addElement(item);

        item = new ItemView(Strings.defaultPathLabel, 
                ItemFactory.create(Settings.getDefaultPath()));
        item.interactive = true;
        items.addElement(item);
        if( App.getInstance()
        .session.isConnected() ) {
            item = new ItemView(Strings.userLabel, App.getInstance().account.getUser());
            item.interactive = true;
            items.addElement(item);
            item = new ItemView(Strings.serverLabel, 
                    App.getInstance().account.getServer());
            item.interactive = true;
            items.addElement(item);
        }
        item = new ItemView(Strings.timeoutLabel,
                Integer.toString( this.settings.getTimeout()));
        item.interactive = true;
        items.addElement(item);
        item = new ItemView(Strings.serverHintLabel, Defaults.serverHint);
        item.interactive = true;
        items.addElement(item);
}
    
    public final void rebuildItems() {
        this.commands.removeAllElements();
        // Commands are rebuilt in a fixed order: delete, then add (only when history is disabled),
        // then save.
        this.addCommand(this.deleteEntryCommand);
        if( ! super.app.history.isEnabled() )
        this.addCommand(this.addEntryCommand);
        this.addCommand(this.saveCommand);
    }
    
    public final void commandAction(Command3 command, ListScreen screen) {
        // Delete and add both take the current item's text, with null treated as "". Any
        // exception, such as a current item that is not an ItemView, is ignored and nothing
        // changes.
        if( command == this.deleteEntryCommand ) {
            try {
                String val;
                if( (val = ((ItemView)getCurrentItem()).toString()) == null )
                    val = "";
                super.app.history.deleteEntry(val);
            } catch (Exception ignore) {
            }
        }
        // This check is separate from the delete check above, and save sits in its else branch.
        // Each command reaches at most one of these branches before the base handler runs.
        if( command == this.addEntryCommand ) {
            try {
                String val;
                if( (val = ((ItemView)getCurrentItem()).toString()) == null )
                    val = "";
                super.app.history.addEntry(val);
            } catch (Exception ignore) {
            }
        }
        else if( command == this.saveCommand ) {
            // Remembering is switched on before onDone closes the screen.
            this.settings.setRemember(true);
            this.onDone();
        }
        super.commandAction(command, screen);
    }
    
    public final boolean onKeyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // Key code 4 is consumed here and not passed to the base handler.
            case 4:
                this.goBack();
                return true;
        }
        return super.onKeyPressed(keyCode);
    }
    
    public final void onStart() {
        this.onSoftKeyLeft();
    }
}
