/*
 * Renders roster entries in a list by reusing one container: renderItem writes the entry's jid
 * into the title label and returns the renderer itself, so every row is painted from the same
 * labels. The group text and avatar are written only when their flags are set, and a missing
 * avatar falls back to the shared RosterEntry.avatar image. The focus renderer is a separate
 * label.
 */
package unnamed;

public final class RosterEntryRenderer extends Container implements ItemRenderer {
    private boolean showImage;
    private boolean showGroup;
    private Label titleLabel;
    private Label groupLabel;
    private Label imageLabel;
    private Label subtitleLabel;
    
    public RosterEntryRenderer(final boolean showImage, final boolean showGroup) {
        super();
        this.titleLabel = new Label("");
        this.groupLabel = new Label("");
        this.imageLabel = new Label("");
        this.subtitleLabel = new Label("");
        this.setLayout(new BorderLayout());
        this.setPreferredH(43);
        this.getStyle().setBgTransparency(255);
        this.getSelectedStyle().setBgTransparency(0);
        // 6592701 is 0x6498BD: the normal row is opaque with white text, while the selected style
        // is fully transparent.
        this.getStyle().setBgColor(6592701, true);
        this.getStyle().setFgColor(16777215);
        this.getPressedStyle().setBgTransparency(100, true);
        this.getDisabledStyle().setBgTransparency(100, true);
        // Pressed and disabled rows share gray 0xAFAFAF (11513775) at transparency 100 of 255.
        this.getPressedStyle().setBgColor(11513775, true);
        this.getDisabledStyle().setBgColor(11513775, true);
        this.showImage = false;
        this.showGroup = false;
        this.imageLabel.setPreferredSize(new Dimensions(40, 40));
        this.titleLabel.getStyle().setBgTransparency(0);
        this.titleLabel.getStyle().setFgColor(16777215);
        this.titleLabel.getStyle().setFont(TextFont.createSystemFont(0, 0, 0));
        this.groupLabel.getStyle().setFont(TextFont.createSystemFont(64, 0, 8));
        this.addComponent("Center", this.titleLabel);
        this.getStyle().setPadding(0, 0, 8, 0);
        this.subtitleLabel.getStyle().setBgColor(11513775);
        this.subtitleLabel.getStyle().setBgTransparency(100);
    }
    
    public final Component renderItem(final ListView list, final Object value, final int index, final boolean selected) {
        final RosterEntry rosterEntry;
        // The cast expects every list value to be a RosterEntry; any other type throws
        // ClassCastException.
        final String jid = (rosterEntry = (RosterEntry)value).getJid();
        this.titleLabel.updateText(jid);
        if (this.showGroup) {
            this.groupLabel.updateText(rosterEntry.getGroup());
        }
        if (this.showImage) {
            final Image2 avatar;
            if ((avatar = rosterEntry.getAvatar()) != null) {
                this.imageLabel.setBorder(avatar);
            }
            else {
                this.imageLabel.setBorder(RosterEntry.avatar);
            }
        }
        // Every row uses this one component, so each field shown must be set again on every call.
        return this;
    }
    
    public final Component getFocusRenderer() {
        return this.subtitleLabel;
    }
}
