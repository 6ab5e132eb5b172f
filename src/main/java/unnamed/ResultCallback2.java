package unnamed;

/**
 * Callback that receives a RoomInfo result.
 */
public interface ResultCallback2
{
   void onResult(RoomInfo info);
}
