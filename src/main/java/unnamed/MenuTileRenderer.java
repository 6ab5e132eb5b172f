package unnamed;

/**
 * Renders the main menu's tiles: each item's icon with its name below. The two labels it paints
 * with, one for a plain tile and one for the focused tile, are shared, so styling them styles
 * every tile.
 */
public class MenuTileRenderer implements ComponentFactory {
    private static Label plainLabel;
    private static Label focusedLabel;

    /** The label that paints plain tiles. */
    public Label getPlainLabel() {
        if (plainLabel == null) {
            plainLabel = newLabel();
        }
        return plainLabel;
    }

    /** The label that paints the focused tile. */
    public Label getFocusedLabel() {
        if (focusedLabel == null) {
            focusedLabel = newLabel();
        }
        return focusedLabel;
    }

    private static Label newLabel() {
        Label l = new Label("");
        l.setAlignment(2);
        return l;
    }

    public Component create(Component list, Object value, int index, boolean selected) {
        Label l = selected ? getFocusedLabel() : getPlainLabel();
        if (value instanceof IconListItem) {
            IconListItem item = (IconListItem) value;
            String badge = item.getLabel();
            // the counter from the stats request comes before the name, which a narrow tile cuts,
            // unless it is empty or "0"
            l.updateText(badge == null || badge.length() == 0 || badge.equals("0") ? item.getName()
                    : "(" + badge + ") " + item.getName());
            l.setBorder(item.getImage());
        } else {
            l.updateText(value == null ? "" : value.toString());
            l.setBorder((Image2) null);
        }
        return l;
    }
}
