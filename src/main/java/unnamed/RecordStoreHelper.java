/*
 * Appends strings as records to a named MIDP record store and counts its records, opening the
 * store before each operation and closing it afterwards. Failures are printed or ignored and show
 * up as a result of 0.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Allows MIDlets applications to manage data locally in persistent storage
 * fields, called <I>record stores</I>.
 */
public final class RecordStoreHelper {
	
	private RecordStore store = null;
	
	public String storeName = "";

	public RecordStoreHelper(String storeName){
		this.storeName = storeName;
	}
	
	private void openStore() {
		try {
			store = RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
			System.err.print(e.getMessage()) ;
		}
	}
	

	private void closeStore() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
			System.err.print(e.getMessage()) ;
		}
	}

	public final int addRecord(String data) {
		int id = 0;
		try {
			openStore();
			byte[] record;
			record  = data.getBytes();
			id = store.addRecord(record, 0, record.length);
			closeStore();
		} catch (Exception e) {
			System.err.print(e.getMessage());
		}
		// RMS record IDs start at 1, so a return of 0 means the add failed.
		return id;
	}

	public final int countRecords(String storeName) {
			int count = 0;
			try {
				// This also changes the store that later addRecord calls use.
				this.storeName = storeName;
				openStore();
				store.enumerateRecords(null,
						null, false);
				count = store.getNumRecords();
				closeStore();
			} catch (Exception e) {
				// The count stays 0 if the store cannot be read.
			}
			return count;
	}


 }
