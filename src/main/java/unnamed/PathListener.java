package unnamed;

/**
 * Takes a chosen folder path
 */
public interface PathListener {

    void setPath(String path);
}
