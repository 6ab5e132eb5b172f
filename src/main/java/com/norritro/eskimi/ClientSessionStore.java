/*
 * Keeps the signed-in user's name, access token and user id, along with guest, last-login, update
 * and completion flags, in one record of the "client_session" record store, and hands the token to
 * requests through AccessToken. The single instance is built by the first getInstance call, and
 * its constructor loads the stored record, so fields hold saved values from first use. Each setter
 * changes a field and then calls save, which deletes the store and writes every field again as one
 * record. Because of that, load and save must keep the same field order, and an empty string on
 * disk stands for a null field.
 */
package com.norritro.eskimi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AccessToken;

public final class ClientSessionStore implements AccessToken {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static ClientSessionStore instance = null;

    private String accessToken = null;
    private String userId = null;
    private String userName = null;
    private boolean updateAvailable = false;
    /**
     * Stays true until a stored record is loaded or markLoggedOut sets it.
     */
    private boolean guest = true;
    private String updateUrl = null;
    private String updateVersion = null;
    private long lastLoginTime = 0;
    /**
     * Extra type-to-instance strings, stored after the fixed fields as "type|instance" entries.
     */
    private Hashtable extras = new Hashtable();
    private boolean completed = false;

    public static ClientSessionStore getInstance() {
        if(instance == null) {
            instance = new ClientSessionStore(); 
        }
        
        return instance;
    }
    
    private ClientSessionStore() {
        load();
    }
    
    /**
     * All three values go to storage in a single save.
     */
    public final void setCredentials(String name, String accessToken, String userId) {
        this.userName = name;
        this.accessToken = accessToken;
        this.userId = userId;
        save();
    }

    /**
     * Stamps the current time as lastLoginTime together with the guest flag.
     */
    public final void markLoggedOut(boolean guest) {
        this.guest = guest;
        lastLoginTime = System.currentTimeMillis();
        save();
    }

    public final boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public final void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = true;
        save();
    }

    public final boolean isGuest() {
        return guest;
    }

    public final long getLastLoginTime() {
        return lastLoginTime;
    }

    public final String getUpdateVersion() {
        return updateVersion;
    }

    public final void setUpdateVersion(String version) {
        updateVersion = version;
        save();
    }

    public final String getToken() {
        return accessToken;
    }

    public final String getUpdateUrl() {
        return updateUrl;
    }

    public final void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
        save();
    }

    public final boolean isCompleted() {
        return completed;
    }

    public final void setCompleted(boolean completed) {
        this.completed = true;
        save();
    }
    
    /**
     * Reads only the first record the enumeration returns; save leaves exactly one record, so that
     * record is the whole session. Order read: user name, token, user id, guest, time, update
     * flag, update url, update version, completed, extras count, then the extras.
     */
    private void load() {
        RecordStore recordStore = null;
        RecordEnumeration enumeration = null;
        ByteArrayInputStream bais = null;
        DataInputStream dataInputStream = null;
        byte[] data;

        try {
            // Passing true creates an empty store on first run, so the enumeration has no elements
            // and every field keeps its default.
            recordStore = RecordStore.openRecordStore("client_session", true);
            enumeration = recordStore.enumerateRecords(null, null, true);
            if (enumeration.hasNextElement()) {
                int id = enumeration.nextRecordId();
                data = recordStore.getRecord(id);
                bais = new ByteArrayInputStream(data);
                dataInputStream = new DataInputStream(bais);
                
                // If the record ends early, fields read before that point keep their stored values
                // and the rest keep their defaults; for example, a record that stops after
                // completed fails at readInt and loads no extras.
                try {
                    userName = dataInputStream.readUTF();
                    // An empty string maps back to null, mirroring the null-to-empty write in
                    // save.
                    userName = userName.equals("") ? null : userName;

                    accessToken = dataInputStream.readUTF();
                    accessToken = accessToken.equals("") ? null : accessToken;
                    
                    userId = dataInputStream.readUTF();
                    userId = userId.equals("") ? null : userId;
                    
                    guest = dataInputStream.readBoolean();
                    lastLoginTime = dataInputStream.readLong();
                    updateAvailable = dataInputStream.readBoolean();

                    updateUrl = dataInputStream.readUTF();
                    updateUrl = updateUrl.equals("") ? null : updateUrl;

                    updateVersion = dataInputStream.readUTF();
                    updateVersion = updateVersion.equals("") ? null : updateVersion;

                    completed = dataInputStream.readBoolean();

                    final int typeCount = dataInputStream.readInt();
                    for (int i = 0; i < typeCount; i++) {
                        final String typeInst = dataInputStream.readUTF();
                        // The split is at the first '|', so "a|b|c" gives type "a" and instance
                        // "b|c".
                        final int separatorPos = typeInst.indexOf('|');
                        final String type = typeInst.substring(0, separatorPos);
                        final String instance = typeInst.substring(separatorPos + 1);
                        extras.put(type, instance);
                    }
                }
                catch (EOFException e) {
                    e.printStackTrace();
                }
            }
        } catch (InvalidRecordIDException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own try, so one failed close does not stop the later ones.
            try {
                if (dataInputStream != null)
                    dataInputStream.close();
            } catch (IOException e) {
                /* Nothing to do about this, just ignore it. */
            }

            try {
                if (bais != null)
                    bais.close();
            } catch (IOException e) {
                /* Nothing to do about this, just ignore it. */
            }

            if (enumeration != null) {
                // The enumeration is released before the store it came from is closed.
                enumeration.destroy();
            }

            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e) {
                    /* Nothing to do about this, just ignore it. */
                }
            }
        }
    }
    
    /**
     * Overwrites by deleting the store rather than updating a record, so the store always ends
     * with at most one record, which is the one load reads.
     */
    private void save() {
        // Delete the old record store if it's present.
        try {
            // On the first save the store does not exist yet and this throws; the throw is
            // ignored.
            RecordStore.deleteRecordStore("client_session");
        } catch (Exception e) {
            /* Ignore. */
        }
        
        RecordStore recordStore = null;
        
        try {
            recordStore = RecordStore.openRecordStore("client_session", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(baos);
            
            // writeUTF throws on null, so each null string field is written as "".
            dataOutputStream.writeUTF(userName == null ? "" : userName);
            dataOutputStream.writeUTF(accessToken == null ? "" : accessToken);
            dataOutputStream.writeUTF(userId == null ? "" : userId);
            dataOutputStream.writeBoolean(guest);
            dataOutputStream.writeLong(lastLoginTime);
            dataOutputStream.writeBoolean(updateAvailable);

            dataOutputStream.writeUTF(updateUrl == null ? "" : updateUrl);
            dataOutputStream.writeUTF(updateVersion == null ? "" : updateVersion);

            dataOutputStream.writeBoolean(completed);

            // The count goes first so load knows how many "key|value" entries follow.
            dataOutputStream.writeInt(extras.size());
            Enumeration keys = extras.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) extras.get(key);
                // Key and value are joined with '|'; since load splits at the first '|', a '|'
                // inside a key would end up in the value.
                dataOutputStream.writeUTF(key + "|" + value);
            }

            byte[] data = baos.toByteArray();
            // This is the only record in the newly created store.
            recordStore.addRecord(data, 0, data.length);
            
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // If a write failed after the delete, the store is left empty and the next load keeps
            // the defaults.
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e) {
                    /* Nothing to do about this, just ignore it. */
                }
            }
        }
    }
}
