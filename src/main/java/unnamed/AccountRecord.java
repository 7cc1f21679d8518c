package unnamed;

/**
 * A stored account: its address and how to connect
 */
public final class AccountRecord {
    public Account address;
    // host name or address to connect to
    public String server;
    public String password;
    public int port;
    public String realm;
    public boolean useTls;
    public boolean autoLogin;
    public boolean compress;
    public int keepAlive;

    public String getUser() {
        return address.name();
    }

    public String getServer() {
        return server;
    }
}
