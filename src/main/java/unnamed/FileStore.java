package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Records of the record store, read and written as data streams
 */
public final class FileStore extends DataOutputStream {

    private FileStore() {
        super(new ByteArrayOutputStream());
    }

    // The record at that index of the store, null when missing
    public static DataInputStream open(String name, int index) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(index + 1);
            store.closeRecordStore();
            return new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
        } catch (Exception e) {
            return null;
        }
    }

    public static DataOutputStream openOutput() {
        return new FileStore();
    }

    // Stores what was written to out, from openOutput, as the record at that index
    public static void write(DataOutputStream out, String name, int index, boolean create) {
        try {
            byte[] data = ((ByteArrayOutputStream) ((FileStore) out).out).toByteArray();
            RecordStore store = RecordStore.openRecordStore(name, create);
            while (store.getNumRecords() <= index) {
                store.addRecord(null, 0, 0);
            }
            store.setRecord(index + 1, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
