/*
 * Stand-in for JSR-75 javax.microedition.pim.PIM (MicroEmulator has no PIM package): the phone's
 * address book. It has one contact list, read from a text file at every open: the file named by the
 * system property "stubs.contacts", by default ~/.microemulator/contacts.txt. One contact a line,
 * "Name;number;number...", lines starting with '#' are skipped. A missing file is an empty book.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    private static final String LIST_NAME = "Contacts";
    private static PIM instance;

    protected PIM() {
    }

    public static synchronized PIM getInstance() {
        if (instance == null) {
            instance = new PIM();
        }
        return instance;
    }

    public String[] listPIMLists(int pimListType) {
        return pimListType == CONTACT_LIST ? new String[] {LIST_NAME} : new String[0];
    }

    public PIMList openPIMList(int pimListType, int mode, String name) throws PIMException {
        if (pimListType != CONTACT_LIST || !LIST_NAME.equals(name)) {
            throw new PIMException("no such list: " + name);
        }
        if (mode != READ_ONLY) {
            throw new SecurityException("the address book stand-in is read-only");
        }
        return new FileContactList(readContacts());
    }

    static File contactsFile() {
        String path = System.getProperty("stubs.contacts");
        if (path == null) {
            path = System.getProperty("user.home") + File.separator + ".microemulator" + File.separator + "contacts.txt";
        }
        return new File(path);
    }

    private static Vector readContacts() throws PIMException {
        Vector contacts = new Vector();
        File file = contactsFile();
        if (!file.exists()) {
            return contacts;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    line = line.trim();
                    if (line.length() > 0 && !line.startsWith("#")) {
                        contacts.addElement(new FileContact(line.split(";")));
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new PIMException("cannot read " + file + ": " + e.getMessage());
        }
        return contacts;
    }
}
