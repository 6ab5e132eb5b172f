package unnamed;

/**
 * Callback that receives a RoomInfo result.
 */
public interface RoomSelectListener
{
   void onResult(RoomInfo info);
}
