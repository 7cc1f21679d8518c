package unnamed;

public final class SettingsScreen extends Form {
    private Settings settingsRef;        
    private Command3 saveCommand;
    private Command3 backCommand;
    private Command3 addPrefixCommand;
    private ItemView share1;
    
    public SettingsScreen() {
        super(Strings.settingsTitle);
        this.settingsRef = Settings.getInstance();
        this.saveCommand = new Command3(Strings.saveLabel, Command3.ITEM_TYPE, 2,
                178);
        this.backCommand = new Command3(Strings.backLabel, Command3.ITEM_TYPE, 1,
                180);
        this.addPrefixCommand = new Command3("+ " + Strings.backLabel, Command3.ITEM_TYPE,
                2, 181);
        share1 = null;
        this.share1 = new ItemView(Strings.downloadPathLabel, ItemFactory.create(
                this.settingsRef.getDownloadPath()));
        this.share1.interactive = true;
        this.items.addElement(this.share1);
        this.share1 = new ItemView(Strings.uploadPathLabel, ItemFactory.create(
        this.settingsRef.getUploadPath()));
        this.share1.interactive = true;
        this.items.addElement(this.share1);

        this.share1 = new ItemView(Strings.defaultPathLabel, 
                ItemFactory.create(Settings.getDefaultPath()));
        this.share1.interactive = true;
        this.items.addElement(this.share1);
        if( App.getInstance()
        .session.isConnected() ) {
            this.share1 = new ItemView(Strings.userLabel, App.getInstance().account.getUser());
            this.share1.interactive = true;
            this.items.addElement(this.share1);
        }
        if( App.getInstance().session.isConnected() ) {
            this.share1 = new ItemView(Strings.serverLabel, 
                    App.getInstance().account.getServer());
        this.share1.interactive = true;
        this.items.addElement(this.share1);
        }
        this.share1 = new ItemView(Strings.timeoutLabel,
                Integer.toString( this.settingsRef.getTimeout()));
        this.share1.interactive = true;
        this.items.addElement(this.share1);
        this.share1 = new ItemView(Strings.serverHintLabel, Defaults.serverHint);
        this.share1.interactive = true;
        this.items.addElement(this.share1);
}
    
    public final void rebuildItems() {
        this.commands.removeAllElements();
        this.addCommand(this.backCommand);
        if( ! super.app.remote.isEnabled() )
        this.addCommand(this.addPrefixCommand);
        this.addCommand(this.saveCommand);
    }
    
    public final void commandAction(Command3 command, ListScreen screen) {
        if( command == this.backCommand ) {
            try {
                String val;
                if( (val = ((ItemView)getCurrentItem()).toString()) == null )
                    val = "";
                super.app.remote.deleteEntry(val);
            } catch (Exception ignore) {
            }
        }
        if( command == this.addPrefixCommand ) {
            try {
                String val;
                if( (val = ((ItemView)getCurrentItem()).toString()) == null )
                    val = "";
                super.app.remote.addEntry(val);
            } catch (Exception ignore) {
            }
        }
        else if( command == this.saveCommand ) {
            this.settingsRef.setRemember(true);
            this.onDone();
        }
        super.commandAction(command, screen);
    }
    
    public final boolean onKeyPressed(int keyCode)
    {
        switch (keyCode)
        {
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
