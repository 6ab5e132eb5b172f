/*
 * showFor stores the held key and repaints the keyboard, and dismiss repaints only when a key was
 * set; paint draws nothing while no key is set.
 */
package unnamed;

/**
 * The on-screen keyboard's key preview: while a key is held, its text is drawn enlarged in a
 * bubble above the key.
 */
final class HintTooltip implements Painter {
    private final VirtualKeyboard keyboard;
    private Button key;

    HintTooltip(VirtualKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    void showFor(Button key) {
        this.key = key;
        keyboard.repaint();
    }

    static void dismiss(HintTooltip tooltip) {
        if (tooltip.key != null) {
            tooltip.key = null;
            tooltip.keyboard.repaint();
        }
    }

    public void paint(CanvasGraphics g, Bounds bounds) {
        if (key == null) {
            return;
        }
        TextFont font = key.getStyle().getFont();
        String text = key.getText();
        // The bubble is at least as wide as the key, and wider when the text plus 8 pixels of
        // padding needs more.
        int w = Math.max(key.getWidth(), font.stringWidth(text) + 8);
        int h = key.getHeight();
        int x = key.getAbsoluteX() + (key.getWidth() - w) / 2;
        // The bubble sits one key height above the key, clamped to 0: a key at y 10 that is 30
        // high gives y 0.
        int y = Math.max(0, key.getAbsoluteY() - h);
        g.setColor(0xffffff);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(0x000000);
        g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
        g.setFont(font);
        g.drawString(text, x + (w - font.stringWidth(text)) / 2, y + (h - font.getHeight()) / 2);
    }
}
