package unnamed;

/**
 * An item that ListScreen.sortVector can order
 */
public abstract class Entry extends Item {

    public abstract int compareTo(Entry other);
}
