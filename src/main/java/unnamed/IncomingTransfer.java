package unnamed;

/**
 * A transfer offered by another address
 */
public final class IncomingTransfer extends TransferItem {
    public Account sender;

    public IncomingTransfer(Account sender, FolderEntry folder) {
        super(sender, folder);
        this.sender = sender;
    }
}
