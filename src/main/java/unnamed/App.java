/*
 * Starts the program. On the first start it creates the settings, history, connection and main
 * screen, and shows that screen. On every start it reloads the first stored account and opens its
 * connection when auto login is set and no stream is open.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: creates the main screen and, for an account with auto login, its connection
 */
public final class App extends MIDlet {
    /**
     * Set by the constructor, so screens reach the running MIDlet through getInstance.
     */
    private static App instance;

    public Session session;
    public AccountRecord account;
    public Settings config;
    public History history;
    public Connection network;
    // bytes received
    public long traffic;
    long sentTime;
    long receivedTime;

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public long lastSentTime() {
        return sentTime;
    }

    public long lastReceivedTime() {
        return receivedTime;
    }

    protected void startApp() {
        if (session == null) {
            config = Settings.getInstance();
            history = History.getInstance();
            network = new Connection();
            session = new Session();
            Canvas.getInstance().showScreen(session);
        }
        // Record index 0 is the first stored account; a null account skips the connection.
        account = ConnectionStream.loadAccount(0);
        if (account != null && account.autoLogin && !session.isConnected()) {
            network.open(account);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
