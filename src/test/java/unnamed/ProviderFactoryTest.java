/*
 * Checks that ProviderFactory gives no storage for platform 0 or for platform 1 below version 750,
 * and a storage of class kb for platform 1 at version 750.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProviderFactoryTest {

    private static Storage storage(int platform, int version) {
        Display.getInstance().platform = platform;
        Display.getInstance().version = version;
        return ProviderFactory.getInstance();
    }

    @Test
    public void loadsPlatformStorageFromVersion750() throws Exception {
        Phone.start();
        try {
            assertNull(storage(0, 800));
            assertNull(storage(1, 749));
            assertSame(Class.forName("kb"), storage(1, 750).getClass());
        } finally {
            // Resets the shared Display to platform 0 so later tests get no platform storage.
            storage(0, 0);
        }
    }
}
