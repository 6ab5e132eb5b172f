/*
 * A widget wrapping a media Player, whose VideoControl is looked up through MidpBackend for this
 * widget. Visibility changes are passed on to that control. Painting moves and resizes the native
 * video area to the widget's bounds, and the preferred size comes from the control's display size.
 * Selecting the widget starts playback, and invalidateLayout stops it.
 */
package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

final class VideoPlayer extends SelectableWidget {

    private final MidpBackend host;

    VideoPlayer(MidpBackend screen, Player player) {
        super(player);
        this.host = screen;
        // The player is also stored under the client property "Player".
        super.putClientProperty("Player", player);
    }

    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        MidpBackend.getVideoControl(host, this).setVisible(visible);
    }

    public final void paint(CanvasGraphics graphics) {
        // When the widget is hidden, paint leaves the video control untouched.
        if(!isVisible()) {
        } else try {
            VideoControl videoControl = MidpBackend.getVideoControl(host, this);
            videoControl.setDisplayLocation(getX(), getY());
            int width = getWidth();
            int height = getHeight();
            // setDisplaySize is called only when the size has changed, not on every paint.
            if(videoControl.getDisplayWidth() != width || videoControl.getDisplayHeight() != height) {
                videoControl.setDisplaySize(width, height);
            }
        } catch(MediaException e) {
            e.printStackTrace();
        }
    }

    protected final Dimensions calcPreferredSize() {
        VideoControl videoControl = MidpBackend.getVideoControl(host, this);
        return new Dimensions(videoControl.getDisplayWidth(), videoControl.getDisplayHeight());
    }

    public final void onSelect() {
        try {
            MidpBackend.getVideoControl(host, this).setVisible(true);
            ((Player) getTarget()).start();
        } catch(MediaException e) {
            e.printStackTrace();
            // The MediaException is rethrown unchecked, carrying its text.
            throw new RuntimeException(e.toString());
        }
    }

    public final void invalidateLayout() {
        try {
            ((Player) getTarget()).stop();
        } catch(MediaException e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }
}
