package unnamed;

public interface ResultCallback {

    void onGroupCreated(UserInfo group);

    void onGroupCreateFailed(String message);
}
