/*
 * Lazily builds a shared Storage, returning null when the platform check or loading fails.
 */
package unnamed;

public abstract class ProviderFactory {
  private static Storage instance;

  public static Storage getInstance() {
    if (instance == null) {
      switch (Display.getInstance().platform) {
        case 1:
          if (Display.getInstance().version >= 750) {
            try {
              // A failure leaves instance null, so each later call tries again.
              instance = (Storage) Class.forName("kb").newInstance();
            } catch (Exception e) {
              // Unavailable
            }
          }
          break;
        default:
          break;
      }
    }
    return instance;
  }
}
