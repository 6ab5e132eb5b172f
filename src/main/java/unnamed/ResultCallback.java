package unnamed;

public interface ResultCallback {

    void onResult2(UserInfo profile);

    void onError3(String message);
}
