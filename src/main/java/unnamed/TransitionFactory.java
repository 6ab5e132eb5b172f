/*
 * Builds every screen transition from one private Slide class: vertical, horizontal, or type 0,
 * which is never active. onShow measures the destination, or the source when there is none, along
 * the slide axis and starts a linear Tween from 0 to that size. onPresence then paints the source
 * shifted by the tween's value and the destination exactly one size behind it, so the two move
 * together.
 */
package unnamed;

/**
 * Makes the screen transitions: a slide, or none.
 */
public final class TransitionFactory {
    private TransitionFactory() {
    }

    /** A slide: type 1 vertical, otherwise horizontal; forward brings the next screen in from the bottom (right). */
    public static Transition createSlide(int type, boolean forward, int durationMs) {
        return new Slide(type == 1 ? 1 : 2, forward, durationMs);
    }

    /** No transition: the next screen appears at once. */
    public static Transition createEmpty() {
        return new Slide(0, true, 0);
    }

    private static final class Slide extends Transition {
        private final int type;
        private final boolean forward;
        private final int duration;
        private Tween motion;
        private int size;

        Slide(int type, boolean forward, int duration) {
            this.type = type;
            this.forward = forward;
            this.duration = duration;
        }

        public void onShow() {
            Component c = getDestination() != null ? getDestination() : getSource();
            // Vertical slides measure height, others width; with no component at all the size is
            // 0.
            size = c == null ? 0 : (type == 1 ? c.getHeight() : c.getWidth());
            motion = Tween.createLinear(0, size, duration);
            motion.start();
        }

        public boolean isActive() {
            return type != 0 && motion != null && !motion.isFinished();
        }

        public void onPresence(CanvasGraphics g) {
            // With no tween yet or for type 0, pos equals size, which puts the destination at
            // offset 0.
            int pos = motion == null || type == 0 ? size : motion.getValue();
            int sign = forward ? -1 : 1;
            paintAt(g, getSource(), sign * pos);
            // Example: forward, size 240, pos 60 gives sign -1, the source at -60 and the
            // destination at -60 + 240 = 180; at pos 240 the destination reaches 0.
            paintAt(g, getDestination(), sign * pos - sign * size);
        }

        private void paintAt(CanvasGraphics g, Component c, int offset) {
            if (c == null) {
                return;
            }
            int dx = type == 1 ? 0 : offset;
            int dy = type == 1 ? offset : 0;
            // The translation is undone after painting so the next component is drawn from the
            // original origin.
            g.translate(dx, dy);
            c.paintComponent(g);
            g.translate(-dx, -dy);
        }
    }
}
