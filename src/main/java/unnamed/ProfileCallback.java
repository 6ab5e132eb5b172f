package unnamed;

public interface ProfileCallback {
    void onError(String str);

    void onProfile(String str, String str2, String str3);
}
