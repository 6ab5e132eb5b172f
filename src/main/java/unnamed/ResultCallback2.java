package unnamed;

/**
 * Callback that receives a UserInfo result.
 */
public interface ResultCallback2
{
   void onResult(UserInfo info);
}
