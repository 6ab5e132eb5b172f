/*
 * Fills a white rectangle the size of the bounds, placed at the origin rather than at the bounds'
 * position.
 */
package unnamed;

final class WhiteFillPainter implements Painter {

    WhiteFillPainter(CameraScreen screen) {
    }

    public final void paint(CanvasGraphics g, Bounds bounds) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, bounds.getSize().getWidth(), bounds.getSize().getHeight());
    }
}
