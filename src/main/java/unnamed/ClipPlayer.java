/*
 * Plays one media Player and tracks it while it runs. start records this instance in a static
 * vector shared by all instances, then starts playback. On an end-of-media or error event,
 * playerUpdate marks it closed, removes it from that vector, stops and closes the player and drops
 * the reference. Once closed, both methods return at once.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class ClipPlayer implements PlayerListener {
    

    private Player player;
    private boolean closed;
    
    /** Players that have been started and not yet closed. */
    private static Vector activePlayers;
    // Lock shared by all instances, resolved lazily by class name.
    private static Class lockClass;

    public final void start() {
        if(closed) return;
        try {
            
            if (activePlayers == null) {
                activePlayers = new Vector();
            }
            
            // Add to active players.
            synchronized (lockClass == null ? (lockClass = loadClass("unnamed.ClipPlayer")) : lockClass) {
                activePlayers.addElement(this);
            }
            
            player.start();
            
        } catch (MediaException e) {
            e.printStackTrace();
            // The MediaException is rethrown unchecked, carrying only its text.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * A missing class surfaces as NoClassDefFoundError with the same message.
     */
    private static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public void playerUpdate(Player player, String event, Object obj) {
        if(closed) return;
        
        if("endOfMedia".equals(event) || "error".equals(event) || "recordError".equals(event)) {
            
            this.player.getMediaTime();
            
            // Checked again after the media-time query; closed is set before cleanup, so a later
            // event or start call does nothing.
            if(closed) return;
            
            closed = true;
            try {
                
                // Remove from active players.
                synchronized (lockClass == null ? (lockClass = loadClass("unnamed.ClipPlayer")) : lockClass) {
                    activePlayers.removeElement(this);
                }
                try {
                    // Failures from stop are ignored so that close still runs.
                    this.player.stop();
                }
                catch (Throwable ignored) {
                }
                this.player.close();
                this.player = null;

                return;
                
            } catch (Throwable e) {
            }
        }
    }
}
