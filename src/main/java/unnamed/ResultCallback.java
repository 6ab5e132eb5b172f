package unnamed;

public interface ResultCallback {

    void onGroupCreated(UserInfo profile);

    void onCreateGroupFailed(String message);
}
