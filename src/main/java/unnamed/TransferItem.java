package unnamed;

/**
 * An entry of the main list: an address with its file name, in a folder
 */
public class TransferItem extends Entry {
    public Account address;
    public FolderEntry folder;
    public String fileName;
    // 7 and 8 are finished transfers
    public int status;
    public boolean overwrite;

    public TransferItem(Account address, FolderEntry folder) {
        this.address = address;
        this.folder = folder;
    }

    public int getStatus() {
        return status;
    }

    // Orders by folder, then by the text shown
    public int compareTo(Entry other) {
        FolderEntry otherFolder = ((TransferItem) other).folder;
        // Folder order comes first whatever the names, e.g. index 0 before 1; then folder name,
        // then the shown text.
        if (folder.index != otherFolder.index) {
            return folder.index - otherFolder.index;
        }
        int order = folder.name.compareTo(otherFolder.name);
        return order != 0 ? order : toString().compareTo(other.toString());
    }

    public void activate() {
        new SendFileForm(this);
    }

    public String getDetailText() {
        return address.asString() + "\n" + Strings.fileNameLabel + ": " + ItemFactory.create(fileName)
                + "\n" + Strings.overwriteLabel + ": " + (overwrite ? "yes" : "no");
    }

    public String toString() {
        // Shows the file name when set, else the address.
        return fileName == null || fileName.length() == 0 ? address.asString() : fileName;
    }
}
