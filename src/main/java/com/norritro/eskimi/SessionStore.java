/*
 * Keeps the login session in memory and mirrors its persistent part into a single record of the
 * RMS store named session. The one instance is created on the first getInstance call and loads the
 * record in its constructor; each setter except setLoggedIn and setStats then rewrites the whole
 * record through save, so loggedIn and stats last only as long as the instance. load and save must
 * agree on the record layout: six UTF strings (login name, password, access token, refresh token,
 * status, alert flag), an int count, then that many key|value strings.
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
import unnamed.ProfileStats;

public final class SessionStore implements AccessToken
{
    /**
     * Lazily created by getInstance, the only place that assigns it.
     */
    private static SessionStore instance = null;

    /**
     * Null fields are written as empty strings and read back as null, so an empty value does not
     * survive a save and load.
     */
    private String accessToken = null, refreshToken = null, loginName = null, password = null, status = null;

    private String alertFlag = "1"; // Default the flag to on. Aka

    // not 0

    private Hashtable settings = new Hashtable();

    /**
     * Held only in memory; setLoggedIn does not call save, so the flag is never part of the stored
     * record and starts false.
     */
    private boolean loggedIn = false;

    private ProfileStats stats;

    public static SessionStore getInstance()
    {
        if (instance == null)
        {
            instance = new SessionStore();
        }
        return instance;
    }

    /**
     * Private, so the record is read once, when getInstance first creates the instance.
     */
    private SessionStore()
    {
        load();
    }

    public final void setTokens(String accessToken, String refreshToken)
    {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        save();
    }

    public final void setSessionDetails(String loginName, String password, String accessToken,
            String refreshToken)
    {
        this.loginName = loginName;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.password = password;
        save();
    }

    public final void setLoginCredentials(String loginName, String password)
    {
        this.loginName = loginName;
        this.password = password;
        save();
    }

    public final String getToken()
    {
        return this.accessToken;
    }

    public final String getRefreshToken()
    {
        return this.refreshToken;
    }

    public final String getLoginName()
    {
        return this.loginName;
    }

    public final String getPassword()
    {
        return this.password;
    }

    public final ProfileStats getStats()
    {
        return this.stats;
    }

    /**
     * The stats are held only in memory and are never written to the record.
     */
    public final void setStats(ProfileStats stats)
    {
        this.stats = stats;
    }

    public final void setStatus(String status)
    {
        this.status = status;
        save();

    }

    public final void setAlertFlag(String alertFlag)
    {
        this.alertFlag = alertFlag;
        save();
    }

    public final String getAlertFlag()
    {
        return this.alertFlag;
    }

    public final void setLoggedIn(boolean loggedIn)
    {
        this.loggedIn = loggedIn;
    }

    public final boolean isLoggedIn()
    {
        return this.loggedIn;
    }

    public final String getStatus()
    {
        return this.status;
    }

    // Private Methods
    private void load()
    {
        RecordStore rs = null;
        RecordEnumeration re = null;
        ByteArrayInputStream bais = null;
        DataInputStream dais = null;
        try
        {
            // Open up a recordstore
            rs = RecordStore.openRecordStore("session", true);
            // Get the existing record(only one)
            re = rs.enumerateRecords(null, null, true);
            // If there is a record
            if (re.hasNextElement())
            {
                // Only the first record is read; save deletes the store before adding its one
                // record, so a normal save leaves a single record here.
                int id = re.nextRecordId();
                byte[] raw = rs.getRecord(id);
                // Create the DataInputSteams
                bais = new ByteArrayInputStream(raw);
                dais = new DataInputStream(bais);
                // Read the data and store it in our fields
                try
                {
                    // Convert blank strings to null values
                    loginName = dais.readUTF();
                    loginName = ((loginName.equals("")) ? null : loginName);
                    password = dais.readUTF();
                    password = ((password.equals("")) ? null : password);
                    accessToken = dais.readUTF();
                    accessToken = ((accessToken.equals("")) ? null : accessToken);
                    refreshToken = dais.readUTF();
                    refreshToken = ((refreshToken.equals("")) ? null : refreshToken);
                    status = dais.readUTF();
                    status = ((status.equals("")) ? null : status);
                    alertFlag = dais.readUTF();
                    // Any stored alert flag other than 0 is read as 1, the same rule save applies
                    // when writing.
                    alertFlag = ((alertFlag.equals("0")) ? "0" : "1");

                    // Each setting is split at its first '|': for example lang|en gives key lang
                    // and value en, and a|b|c gives key a and value b|c, so keys must not contain
                    // the separator.
                    int settingSize = dais.readInt();
                    for (int i = 0; i < settingSize; i++)
                    {
                        String temp = dais.readUTF();
                        int index = temp.indexOf('|');
                        String name = temp.substring(0, index);
                        String value = temp.substring(index + 1);
                        // Add settings to hashtable
                        this.settings.put(name, value);
                    }
                }
                catch (EOFException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (InvalidRecordIDException e)
        {
            e.printStackTrace();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // If any of the streams were opened, close them
            if (dais != null)
            {
                try
                {
                    dais.close();
                }
                catch (IOException e)
                {
                }
            }
            if (bais != null)
            {
                try
                {
                    bais.close();
                }
                catch (IOException e)
                {
                }
            }
            if (re != null)
            {
                re.destroy();
            }
            if (rs != null)
            {
                try
                {
                    rs.closeRecordStore();
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    private void save()
    {

        try
        {
            // The store is deleted and recreated so the single record written below replaces the
            // old one; when the store does not exist yet the delete throws and is ignored, and if
            // writing then fails the store holds no record until the next successful save.
            RecordStore.deleteRecordStore("session");
        }
        catch (Exception e)
        {
        }
        RecordStore rs = null;
        try
        {
            // Open a recordstore
            rs = RecordStore.openRecordStore("session", true);
            // Create our output streams
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);

            // Write out our data

            // Convert null values to blank strings
            daos.writeUTF((loginName == null) ? "" : loginName);

            daos.writeUTF((password == null) ? "" : password);

            daos.writeUTF((accessToken == null) ? "" : accessToken);

            daos.writeUTF((refreshToken == null) ? "" : refreshToken);

            daos.writeUTF((status == null) ? "" : status);

            // The alert flag is normalised to 0 or 1, matching the rule load applies.
            daos.writeUTF((alertFlag.equals("0")) ? "0" : "1");

            // The count is written before the entries so load knows how many key|value strings to
            // read; entries come out in Hashtable enumeration order.
            daos.writeInt(settings.size());
            Enumeration keys = settings.keys();
            while (keys.hasMoreElements())
            {
                String key = (String) keys.nextElement();
                String value = (String) settings.get(key);
                daos.writeUTF(key + "|" + value);
            }

            // Add our record to the recordstore
            byte[] raw = baos.toByteArray();
            // Nothing is written to the store until every field has been serialised into memory.
            rs.addRecord(raw, 0, raw.length);
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // If the recordstore was opened, close it
            if (rs != null)
            {
                try
                {
                    rs.closeRecordStore();
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
