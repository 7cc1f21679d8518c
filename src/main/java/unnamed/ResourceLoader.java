package unnamed;

import java.io.InputStream;

/**
 * Resources of the program's JAR
 */
public final class ResourceLoader {

    // The resource at that path, null when missing
    public static InputStream openStream(String path) {
        return ResourceLoader.class.getResourceAsStream(path);
    }
}
