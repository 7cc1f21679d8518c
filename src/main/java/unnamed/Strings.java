/*
 * Holds the interface's fixed texts as compile-time constants, so a wording is changed in one
 * place; the upper-case ones serve commands, history, alerts and paging, and the others label the
 * send, incoming-file, transfer and settings screens.
 */
package unnamed;

/**
 * The texts of the user interface
 */
public final class Strings {
    /**
     * Upper-case constants hold command, dialog and paging texts.
     */
    public static final String MENU = "Menu";
    public static final String BACK = "Back";
    public static final String SELECT = "Select";
    public static final String MANAGE = "Recent";
    public static final String CLEAR = "Clear";
    public static final String TOGGLE = "Toggle";
    public static final String REMOVE = "Remove";
    public static final String TITLE = "Recent values";
    public static final String HISTORY = "History";
    public static final String ALERT_LEFT = "Next";
    public static final String ALERT_RIGHT = "Close";
    public static final String ERROR_TITLE = "Error";
    /**
     * Ends in a space, so that a reply joined after it stays set apart from the word.
     */
    public static final String UNEXPECTED = "Unexpected reply ";
    /**
     * The arrows are part of the paging texts themselves.
     */
    public static final String PREVIOUS_PAGE = "<< Earlier";
    public static final String NEXT_PAGE = "Later >>";

    /**
     * Labels of the form that sends a file; defaultFolderName is a folder name rather than a
     * label.
     */
    public static final String sendFileTitle = "Send file";
    public static final String pathLabel = "Address";
    public static final String folderChoiceLabel = "Host";
    public static final String otherChoiceLabel = "Other";
    public static final String fileNameLabel = "File name";
    public static final String folderListLabel = "Folder";
    public static final String folderLabel = "New folder";
    public static final String defaultFolderName = "General";
    public static final String overwriteLabel = "Overwrite";
    public static final String infoLabel = "Overwrite replaces a file of the same name";
    public static final String sendLabel = "Send";

    public static final String fileDetailsTitle = "Incoming file";
    public static final String nameLabel = "Name";
    /**
     * The only label in this class that ends with its own colon.
     */
    public static final String sizeLabel = "Size:";
    public static final String savePathLabel = "Save to";
    public static final String receiveLabel = "Receive";
    public static final String statusLabel = "Status";
    public static final String senderLabel = "From";
    public static final String transfersTitle = "Transfers";
    /**
     * Status words for a transfer; Sender lists a file's status beside its name.
     */
    public static final String statusOffered = "offered";
    public static final String statusReceiving = "receiving";
    public static final String statusReceived = "received";
    public static final String statusCancelled = "cancelled";
    public static final String statusFailed = "failed";

    /**
     * Labels of the settings screen; backLabel repeats the text of BACK in a separate constant.
     */
    public static final String settingsTitle = "Settings";
    public static final String saveLabel = "Save";
    public static final String backLabel = "Back";
    public static final String downloadPathLabel = "Download path";
    public static final String uploadPathLabel = "Upload path";
    public static final String defaultPathLabel = "Default path";
    public static final String userLabel = "User";
    public static final String serverLabel = "Server";
    public static final String timeoutLabel = "Timeout (s)";
    public static final String serverHintLabel = "Default host";
}
