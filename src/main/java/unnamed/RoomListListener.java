package unnamed;

import java.util.Vector;

/**
 * Receives either a room list or an error message.
 */
public abstract interface RoomListListener
{

    public abstract void onRoomList(Vector vector);

    public abstract void onRoomError(String s);
}
