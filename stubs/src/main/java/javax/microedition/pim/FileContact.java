/*
 * Part of the JSR-75 PIM stand-in (see PIM): one line of the contacts file, "Name;number;number...".
 */
package javax.microedition.pim;

class FileContact implements Contact {
    private final String[] fields;

    FileContact(String[] fields) {
        this.fields = fields;
        for (int i = 0; i < fields.length; i++) {
            fields[i] = fields[i].trim();
        }
    }

    /**
     * Only TEL gives values; the leading name gets no field, unlike JSR-75's FORMATTED_NAME.
     */
    public int countValues(int field) {
        return field == TEL ? fields.length - 1 : 0;
    }

    public String getString(int field, int index) {
        if (index < 0 || index >= countValues(field)) {
            throw new IndexOutOfBoundsException("field " + field + " has no value " + index);
        }
        return fields[index + 1];
    }

    boolean contains(String text) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].toLowerCase().indexOf(text) >= 0) {
                return true;
            }
        }
        return false;
    }
}
