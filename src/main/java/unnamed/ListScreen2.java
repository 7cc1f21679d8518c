package unnamed;

import java.util.Vector;

/**
 * A form over a list kept elsewhere; not shown on creation
 */
public class ListScreen2 extends Form {
    protected Vector cache;

    public ListScreen2(Vector cache) {
        super(null, false);
        this.cache = cache;
    }
}
