package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The session's connection to the server of an account
 */
public final class Connection {
    public Account account;
    // open stream, null while not connected
    public ConnectionStream stream;
    // transfers under way
    public int pending;
    public String detail;

    public void open(AccountRecord record) {
        try {
            stream = new ConnectionStream((StreamConnection) Connector.open("socket://" + record.server + ":" + record.port));
            account = record.address;
        } catch (IOException e) {
            App.getInstance().session.log(e.toString());
        }
    }
}
