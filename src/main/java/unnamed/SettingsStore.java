package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The game's settings, kept on the phone's record store: one record store a key, its value in record 1.
 */
public final class SettingsStore {

	/** The stored value, or "" when the key was never written. */
	public static String read(String key) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, false);
			try {
				return new String(store.getRecord(1));
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			return "";
		}
	}

	/** Adds the key or replaces its value. */
	public static void write(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sound is on unless the menu turned it off. */
	public static boolean isSoundEnabled() {
		return !read("sound").equals("off");
	}
}
