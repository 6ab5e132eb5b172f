/*
 * Keeps radio items in insertion order with at most one checked, tracked by position;
 * selectedIndex -1 means none is checked. Items are never removed here.
 */
package unnamed;

import java.util.Vector;

public final class SelectionGroup {
    private Vector items = new Vector();
    private int selectedIndex = -1;

    public final void addItem(RadioItem radioItem) {
        // Null and items already in the group are ignored. A new item joins the group, and if it
        // is default-selected it becomes the checked one.
        if (radioItem == null) {
            return;
        }
        if (!this.items.contains(radioItem)) {
            this.items.addElement(radioItem);
            if (radioItem.isDefaultSelected()) {
                this.selectIndex(this.items.indexOf(radioItem));
            }
            radioItem.setGroup(this);
        }
    }

    public final void clearSelection() {
        // Unchecks the current item if its index is still in range, then resets to -1.
        if (this.selectedIndex != -1) {
            if (this.selectedIndex < this.items.size()) {
                ((RadioItem)this.items.elementAt(this.selectedIndex)).setChecked(false);
            }
            this.selectedIndex = -1;
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void select(RadioItem radioItem) {
        int n;
        if (radioItem != null) {
            // An item not yet in the group is added first. If it is default-selected, addItem has
            // already checked it, and selectIndex then does nothing.
            if ((n = this.items.indexOf(radioItem)) < 0) {
                this.addItem(radioItem);
                n = this.items.indexOf(radioItem);
            }
            this.selectIndex(n);
        } else {
            this.clearSelection();
        }
    }

    public final void selectIndex(int n) {
        // Out-of-range indices throw IllegalArgumentException; selecting the current index again
        // does nothing.
        if (n < 0 || n >= this.items.size()) {
            throw new IllegalArgumentException("Index out of bounds");
        }
        if (this.selectedIndex != n) {
            // The previous item is unchecked before the new one is checked.
            if (this.selectedIndex != -1) {
                ((RadioItem)this.items.elementAt(this.selectedIndex)).setChecked(false);
            }
            ((RadioItem)this.items.elementAt(n)).setChecked(true);
            this.selectedIndex = n;
        }
    }
}
