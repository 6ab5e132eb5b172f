/*
 * A tab button that draws its label centred, places a red badge image with a count right after the
 * label, and underlines itself in the foreground colour while selected. The badge image is shared
 * by every tab and loaded once. setBadge and setSelected only store the value and repaint; paint
 * does all the drawing from those fields.
 */
package unnamed;

import java.io.IOException;

import com.norritro.eskimi.AppConstants;

public final class BadgeTab extends Button {
    /**
     * Loaded from "/red.png" by the first constructor call and shared by all later tabs; if the
     * load fails it stays null.
     */
    private static Image2 icon;
    private String badge;
    private String label;
    private boolean selected;
    
    public BadgeTab(String s, String badge) {
        if (icon == null) {
            try {
                icon = Image2.createImage("/red.png");
            } catch (IOException e) {}
        }
        getStyle().setBgColor(0);
        getStyle().setFont(AppConstants.font);
        this.badge = badge;
        this.label = s;
    }

    public final void setBadge(String badge) {
        this.badge = badge;
        repaint();
    }
    
    public final void setSelected(boolean flag) {
        selected = flag;
        repaint();
    }
    
    public final void paint(CanvasGraphics g) {
        int posx = getX();
        int posy = getY();
        if (selected) {
            g.setColor(getStyle().getFgColor());
            // The selection marker is a 2-pixel bar along the bottom edge.
            g.fillRect(posx, posy + getHeight() - 2, getWidth(), 2);
        }
        
        g.setFont(AppConstants.font);
        int titleWidth = AppConstants.font.stringWidth(label);
        // Centres the label and icon together; for example, a width of 100, an icon 20 wide and a
        // label 40 wide give labelX = x + 20.
        int labelX = posx + (getWidth() - icon.getWidth() - AppConstants.font.stringWidth(label)) / 2;
        int labelY = posy + 8;
        g.setColor(getStyle().getFgColor());
        g.drawString(label, labelX, labelY);
        
        // The badge image starts right where the label text ends.
        int iconX = labelX + titleWidth;
        // The badge icon is shown only for a non-empty, non-zero count.
        if (badge != null && !badge.equals("") && !badge.equals("0")) {
            g.drawImage(icon, iconX, posy + 3);
            if (badge != null) {
                g.setFont(AppConstants.font);
                // The count text is centred horizontally on the badge image.
                int positionX = iconX + (icon.getWidth() - AppConstants.font.stringWidth(badge)) / 2;
                g.drawString(badge, positionX, posy + 7);
            }
        }
    }
    
    protected final Dimensions calcPreferredSize() {
        // The preferred width is only the icon's width, and the height is fixed at 30.
        return new Dimensions(icon.getWidth(), 30);
    }
}
