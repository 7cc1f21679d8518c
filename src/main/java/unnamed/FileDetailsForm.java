/*
 * Shows the details of an incoming file and lets the user edit its name and save path before
 * accepting or cancelling it. When a non-empty path is already stored in PathStore, the
 * constructor accepts the file at once with the default name and that path, and the form is never
 * shown. Accepting, whether automatic or through onConfirm, copies name and path into the
 * FileInfo, calls accept, points previous at the session and constructs a Sender. onDone cancels
 * the transfer instead, and setPath lets a path picker fill in the path field.
 */
package unnamed;

/**
 * Represents a view of file (from incoming file transfer) details
 */
public final class FileDetailsForm extends Form implements PathListener {
    TextField pathField;
    private TextField nameField;
    private FileInfo fileInfo;
    private Command2 receiveCommand;
    private boolean hasSavedPath = false; 
    private String savedPath; 

    /**
     * Contructor
     * @param fileInfo FileInfo
     */
    public FileDetailsForm(final FileInfo fileInfo) {
        super(Strings.fileDetailsTitle, false);

        this.fileInfo = fileInfo;
        // The name is first reduced to a single component and then shortened to fit 48 characters.
        // With no '.', extPos is -1 and extLength exceeds 46, so the first 47 characters are kept.
        // For a 60-character name ending in ".txt", extLength is 4, so 42 characters are kept plus
        // "~" plus ".txt", giving 47.
        String name = FileDetailsForm.fileName(this.fileInfo.name.trim());
        if (name.length() > 48) {
            final int extPos = name.lastIndexOf('.');
            final int extLength = name.length() - extPos;
            if (extLength > 46) {
                name = name.substring(0, 47);
            } else {
                name = new StringBuffer(name.substring(0,
                                                       48 - extLength -
                                                       2)).append("~").
                        append(name.substring(extPos)).toString();
            }
        }
        this.nameField = new TextField(Strings.nameLabel, name, "");
        this.items.addElement(this.nameField);
        this.items.addElement(new StringItem(
                Strings.sizeLabel + " " + String.valueOf(this.fileInfo.size) + " bytes",
                true));

        this.pathField = new TextField(Strings.savePathLabel,
                this.fileInfo.path,
                "recvPath");
        this.items.addElement(this.pathField);
        this.receiveCommand = new Command2(this, Strings.receiveLabel);
        this.items.addElement(this.receiveCommand);
        this.items.addElement(new ItemView(Strings.statusLabel,
                this.fileInfo.status.toString()));
        this.items.addElement(new ItemView(Strings.senderLabel,
                this.fileInfo.sender));
        this.savedPath = PathStore.getInstance().path;
        // A null or empty stored path counts as none, and the form is shown instead.
        this.hasSavedPath = ( null != this.savedPath &&
                             this.savedPath.length() != 0 );
        if ( this.hasSavedPath ) {
            this.fileInfo.name = nameField.getText().trim();
            this.fileInfo.path = this.savedPath;
            fileInfo.accept();
            this.previous = super.app.session;
            new Sender();
        }
        else {
            this.show();
        }
    }

    
    /**
     * Reduces a sender-supplied name to a single file name component
     * @param name java.lang.String
     * @return java.lang.String
     */
    private static String fileName(final String name) {
        // Both slash kinds become underscores, and "." or ".." becomes "_", so the result never
        // holds a separator or names the current or parent directory.
        final String single = name.replace('/', '_').replace('\\', '_');
        if (single.equals(".") || single.equals("..")) {
            return "_";
        }
        return single;
    }

    /**
     * @param path java.lang.String
     */
    public final void setPath(String path) {
        this.pathField.setText(path);
    }

    /*** Confirms storing the file*/
    public final void onConfirm() {
        this.fileInfo.name = this.nameField.getText().trim();
        this.fileInfo.path = this.pathField.getText();
        fileInfo.accept();
        this.previous = super.app.session;
        new Sender();
    }

    /** Callback for cancel operation */
    public final void onDone() {
        this.fileInfo.cancel();
        super.goBack();
    }

}
