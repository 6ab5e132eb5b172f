/*
 * Receives either the created group's RoomInfo or a failure message.
 */
package unnamed;

public interface CreateGroupListener {

    void onGroupCreated(RoomInfo group);

    void onGroupCreateFailed(String message);
}
