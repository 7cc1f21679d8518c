package unnamed;

/**
 * Storage provided by the platform, loaded by ProviderFactory
 */
public interface Storage {
}
