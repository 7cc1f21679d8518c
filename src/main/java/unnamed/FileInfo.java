/*
 * Receives an offered file. accept marks it receiving, adds it to the transfer list and starts run
 * on a thread of its own. run copies size bytes from the stream into path + name, counted among
 * the connection's pending transfers while it works. It then closes the file and the stream and
 * sets status to received or failed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An incoming file offer whose bytes arrive over a stream
 */
public final class FileInfo implements Runnable {
    public String sender;
    public String name;
    public long size;
    // folder URL the file is saved in
    public String path;
    public String status = Strings.statusOffered;
    private ConnectionStream data;

    public FileInfo(String sender, String name, long size, ConnectionStream data) {
        this.sender = sender;
        this.name = name;
        this.size = size;
        this.data = data;
        this.path = Settings.getInstance().getDownloadPath();
    }

    // Receives the file into path + name on a thread of its own
    public void accept() {
        status = Strings.statusReceiving;
        Sender.transfers.addElement(this);
        new Thread(this).start();
    }

    public void cancel() {
        status = Strings.statusCancelled;
        data.close();
    }

    public void run() {
        App app = App.getInstance();
        app.network.pending++;
        FileHandle file = FileHandle.open(path + name);
        String result = Strings.statusFailed;
        try {
            OutputStream out = file.openOutputStream();
            byte[] buffer = new byte[1024];
            long left = size;
            long idleSince = System.currentTimeMillis();
            // A read of 0 means no data yet: run sleeps 20 ms and gives up once nothing has
            // arrived for the configured timeout, in seconds.
            while (left > 0) {
                int n = data.read(buffer);
                if (n == 0) {
                    if (System.currentTimeMillis() - idleSince > app.config.getTimeout() * 1000L) {
                        throw new IOException(Strings.statusFailed);
                    }
                    Thread.sleep(20);
                    continue;
                }
                // Bytes past the announced size are dropped: with 100 bytes left and 1024 read,
                // only 100 are written.
                n = (int) Math.min(n, left);
                out.write(buffer, 0, n);
                left -= n;
                app.traffic += n;
                app.receivedTime = idleSince = System.currentTimeMillis();
                ListScreen.refresh();
            }
            out.close();
            result = Strings.statusReceived;
        } catch (Exception e) {
        }
        try {
            file.close();
        } catch (IOException e) {
        }
        data.close();
        app.network.pending--;
        status = result;
        ListScreen.refresh();
    }
}
