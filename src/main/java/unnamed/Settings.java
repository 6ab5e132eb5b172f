/*
 * Loads, holds and saves connection and account settings as static state shared across the
 * program. loadSettings must run before the other methods, because it creates the shared
 * collections and allowedDomains and fills account, password, domain, host, transport and port,
 * either from the record store or from built-in defaults. saveSettings writes the current static
 * values back as the eight records: it adds them when the store is empty and overwrites them
 * otherwise, and it recomputes port from the transport flags and portText. getDigest combines the
 * stream id given through setStreamId with the password, and isAllowedAddress checks an address
 * against allowedDomains or, when that list is empty, against activeHost.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Static holder of connection and account settings. They persist in the "MyOptions" record store
 * as eight records: 1 full JID, 2 password, 3 domain, 4 transport ("yes", "http" or "no"), 5
 * contact email, 6 proxy host, 7 splash path and 8 port text. Absent values are stored as the
 * literal string "null".
 */
public final class Settings {

    public static JabberId account;
    public static String domain;
    /**
     * Set by loadSettings only on the path that reads stored records: it takes proxyHost when a
     * proxy is stored, otherwise domain.
     */
    public static String activeHost;
    public static String proxyHost = null;
    /**
     * First derived from the transport (5223, 80 or 5222), then replaced by portText when that
     * text is non-empty.
     */
    public static int port;
    public static boolean useSsl = false;
    public static boolean useHttp = false;
    public static String splashPath = null;

    private static String password;
    private static String streamId;

    public static Vector conversations;
    public static Vector joinedRooms;
    public static Vector pendingAccounts;

    private static Vector allowedDomains;

    public static Hashtable roomsByJid;
    public static Hashtable contactsByJid;
    public static OutputSink activeSession;

    public static boolean connecting = false;

    /**
     * Default port for each transport: HTTP 80, plain 5222, SSL 5223.
     */
    private static int httpPort = 80;
    private static int defaultPort = 5222;
    private static int sslPort = 5223;

    /**
     * Starts as "5222". saveSettings writes it as record 8 as it stands, and fills it from port
     * only when it is empty.
     */
    public static String portText = defaultPort + "";

    public static void loadSettings() {
        // The collections are recreated on every call, so calling loadSettings again discards any
        // contacts, rooms and conversations held before.
        conversations = new Vector(1, 1);
        contactsByJid = new Hashtable(2);
        roomsByJid = new Hashtable(1);
        pendingAccounts = new Vector(1, 1);
        allowedDomains = new Vector(3, 1);

        // The instance is not kept; it is constructed only for whatever its constructor does.
        new PresenceOptions();

        // Here port still means the static field, because the local byte array of the same name is
        // declared further down.
        port = defaultPort;

        boolean firstRun = false;
        RecordStore rs;

        byte[] jid = null;

        byte[] password = null;
        byte[] domain = null;
        byte[] transport = null;
        byte[] email = null;
        byte[] proxy = null;
        byte[] splash = null;
        // This local shadows the static port field for the rest of the method, which is why later
        // assignments write Settings.port explicitly.
        byte[] port = null;

        try {
            rs = RecordStore.openRecordStore("MyOptions", true);
        } catch (RecordStoreException e) {
            // The store cannot be opened, so the demo account is used and the method returns at
            // once; activeHost, proxyHost and the transport fields keep their previous values.
            Settings.account = new JabberId("testuser@chat.example");
            Settings.password = "demo";
            Settings.domain = "chat.example";
            return;
        }

        try {
            // Records are read in order 1 to 8. A missing record, as on a freshly created empty
            // store where getRecord(1) throws InvalidRecordIDException, sets firstRun, and any
            // records already read are then ignored.
            jid = rs.getRecord(1);
            password = rs.getRecord(2);
            domain = rs.getRecord(3);
            transport = rs.getRecord(4);
            email = rs.getRecord(5);
            proxy = rs.getRecord(6);
            splash = rs.getRecord(7);
            port = rs.getRecord(8);
        } catch (RecordStoreNotOpenException rsnoe) {
            firstRun = true;
        } catch (InvalidRecordIDException e) {
            firstRun = true;
        } catch (RecordStoreException e) {
            firstRun = true;
        }

        // Same defaults as when opening fails, but here the store is open and gets closed at the
        // end.
        if (firstRun) {
            Settings.account = new JabberId("testuser@chat.example");
            Settings.password = "demo";
            Settings.domain = "chat.example";
        } else {
            // new String(bytes, 0, length) decodes with the platform default encoding, matching
            // the getBytes calls in saveSettings.
            account = new JabberId(new String(jid, 0, jid.length));

            String transportText = new String(transport, 0, transport.length);
            String emailText = new String(email, 0, email.length);
            Settings.password = new String(password, 0, password.length);
            Settings.domain = new String(domain, 0, domain.length);

            proxyHost = new String(proxy, 0, proxy.length);

            // The literal "null" marks an absent proxy, so the connection goes to the account's
            // domain instead.
            if (proxyHost.equals("null")) {
                proxyHost = null;
                activeHost = Settings.domain;
            } else {
                activeHost = proxyHost;
            }

            // The comparison ignores case: "YES" selects SSL on 5223, "http" selects HTTP on 80,
            // and any other text selects the plain port 5222.
            if (transportText.toLowerCase().equals("yes")) {
                useSsl = true;
                Settings.port = sslPort;
            } else if (transportText.toLowerCase().equals("http")) {
                useHttp = true;
                Settings.port = httpPort;
            } else {
                useSsl = false;
                Settings.port = defaultPort;
            }

            // saveSettings stores "null" for a null or empty email, so it is turned back into an
            // empty string here.
            if (emailText.equals("null")) {
                Settings.account.setContactEmail("");
            } else {
                Settings.account.setContactEmail(emailText);
            }

            splashPath = new String(splash, 0, splash.length);

            if (splashPath != null && splashPath.equals("null")) {
                splashPath = null;
            }

            // Needs Settings.account, which was assigned above.
            loadSplashResource();

            portText = new String(port, 0, port.length);

            // Stored port text overrides the transport's port; for example transport "yes" with
            // port text "5280" gives useSsl true and port 5280. Non-numeric text makes
            // Integer.parseInt throw NumberFormatException, which this method does not catch.
            if (portText != null && !portText.equals("")) {
                Settings.port = Integer.parseInt(portText);
            }

        }

        // A failure while closing is ignored; the loaded values stay in place.
        try {
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
        }
    }

    public static void loadSplashResource() {
        try {
            InputStream is = null;
            Object o = new Object();
            byte[] splashBytes = null;

            if (splashPath == null) {
                return;
            }

            is = o.getClass().getResourceAsStream(splashPath);

            // The resource is used as avatar data only if available() reports at most 8000 bytes;
            // for example, 7999 bytes are read and 8001 are skipped. If the resource is absent,
            // getResourceAsStream returns null, and the resulting exception is swallowed, leaving
            // the avatar unchanged.
            if (is.available() > 8000) {
                return;
            } else {
                splashBytes = new byte[is.available()];
                is.read(splashBytes);
            }

            Settings.account.setAvatarData(splashBytes);
        } catch (Exception e) {
        }
    }

    /**
     * The authentication digest: the stream id concatenated with the password, hashed through
     * ActionEvent.sha1Hex.
     */
    public static String getDigest() {
        // For example, stream id "abc" and password "pw" hash the string "abcpw"; before
        // setStreamId is called, Java string concatenation gives "nullpw".
        return ActionEvent.sha1Hex(streamId + password);
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String p) {
        password = p;
    }

    public static void setStreamId(String id) {
        streamId = id;
    }

    /**
     * Contacts are keyed by bare JID, so registering the same bare JID again replaces the earlier
     * entry.
     */
    public static void registerContact(JabberId c) {
        contactsByJid.put(c.getBareJid(), c);
    }

    /**
     * Returns true only when opening, every write and the final close all succeed.
     */
    public static boolean saveSettings() {
        RecordStore rs;

        try {
            rs = RecordStore.openRecordStore("MyOptions", true);
        } catch (RecordStoreException e) {
            return false;
        }

        try {
            // An empty store gets eight addRecord calls, which on a new store receive ids 1 to 8
            // in order, the layout that loadSettings reads.
            if (rs.getNumRecords() == 0) {
                //first time here -- write the settings

                byte[] bytes = account.getFullJid().getBytes();

                try {
                    rs.addRecord(bytes, 0, bytes.length);

                    bytes = password.getBytes();

                    rs.addRecord(bytes, 0, bytes.length);

                    bytes = domain.getBytes();

                    rs.addRecord(bytes, 0, bytes.length);

                    // Writing the transport also resets port to that transport's default, before
                    // portText is considered.
                    if (useSsl == true) {
                        bytes = "yes".getBytes();
                        port = sslPort;
                    } else if (useHttp == true) {
                        bytes = "http".getBytes();
                        port = httpPort;
                    } else {
                        bytes = "no".getBytes();
                        port = defaultPort;
                    }

                    rs.addRecord(bytes, 0, bytes.length);

                    if (account.getContactEmail() != null && !account.getContactEmail().equals("")) {
                        bytes = account.getContactEmail().getBytes();
                    } else {
                        bytes = "null".getBytes();
                    }

                    rs.addRecord(bytes, 0, bytes.length);

                    if (proxyHost == null) {
                        bytes = "null".getBytes();
                    } else {
                        bytes = proxyHost.getBytes();
                    }

                    rs.addRecord(bytes, 0, bytes.length);

                    if (splashPath == null) {
                        bytes = "null".getBytes();
                    } else {
                        bytes = splashPath.getBytes();
                    }

                    rs.addRecord(bytes, 0, bytes.length);

                    // An empty portText is filled from the transport port, so HTTP with "" saves
                    // "80". Otherwise portText wins and port is parsed from it.
                    if (portText.equals("")) {
                        portText = String.valueOf(port);
                    } else {
                        port = Integer.parseInt(portText);
                    }

                    bytes = portText.getBytes();

                    rs.addRecord(bytes, 0, bytes.length);
                } catch (RecordStoreException rse) {
                    try {
                        rs.closeRecordStore();
                    } catch (RecordStoreException e) {
                        return false;
                    }

                    return false;
                }

            } else {
                // A store that already has records is overwritten in place at ids 1 to 8. If any
                // id is missing, setRecord throws, the method returns false, and records written
                // before the failure stay changed.
                byte[] bytes2 = account.getFullJid().getBytes();

                try {
                    rs.setRecord(1, bytes2, 0, bytes2.length);

                    bytes2 = password.getBytes();

                    rs.setRecord(2, bytes2, 0, bytes2.length);

                    bytes2 = domain.getBytes();

                    rs.setRecord(3, bytes2, 0, bytes2.length);

                    if (useSsl == true) {
                        bytes2 = "yes".getBytes();
                        port = sslPort;
                    } else if (useHttp == true) {
                        bytes2 = "http".getBytes();
                        port = httpPort;
                    } else {
                        bytes2 = "no".getBytes();
                        port = defaultPort;
                    }

                    rs.setRecord(4, bytes2, 0, bytes2.length);

                    if (account.getContactEmail() != null && !account.getContactEmail().equals("")) {
                        bytes2 = account.getContactEmail().getBytes();
                    } else {
                        bytes2 = "null".getBytes();
                    }

                    rs.setRecord(5, bytes2, 0, bytes2.length);

                    if (proxyHost == null) {
                        bytes2 = "null".getBytes();
                    } else {
                        bytes2 = proxyHost.getBytes();
                    }

                    rs.setRecord(6, bytes2, 0, bytes2.length);

                    if (splashPath == null) {
                        bytes2 = "null".getBytes();
                    } else {
                        bytes2 = splashPath.getBytes();
                    }

                    rs.setRecord(7, bytes2, 0, bytes2.length);

                    if (portText.equals("")) {
                        portText = String.valueOf(port);
                    } else {
                        port = Integer.parseInt(portText);
                    }

                    bytes2 = portText.getBytes();

                    rs.setRecord(8, bytes2, 0, bytes2.length);
                } catch (RecordStoreException rse) {
                    try {
                        rs.closeRecordStore();
                    } catch (RecordStoreException e1) {
                    }

                    return false;
                }

            }
        } catch (RecordStoreNotOpenException rsnoe) {
            // getNumRecords throws this if the store was closed; it is closed again and the save
            // is reported as failed.
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException e1) {
            }

            return false;
        }

        try {
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            return false;
        }

        return true;
    }

    public static boolean isAllowedAddress(String address) {
        // With no allowed domains, an address is accepted only if it has no "@" and differs from
        // activeHost, ignoring case. For example, with activeHost "chat.example",
        // "conference.example" passes while "user@x" and "CHAT.example" do not.
        if (allowedDomains.size() == 0) {
            if (address.indexOf("@") == -1 && !address.equalsIgnoreCase(activeHost)) {
                return true;
            } else {
                return false;
            }
        }

        // Otherwise only a case-insensitive exact match with a listed domain is accepted.
        for (int i = 0; i < allowedDomains.size(); i++) {
            if (address.equalsIgnoreCase((String) allowedDomains.elementAt(i))) {
                return true;
            }
        }

        return false;
    }
}
