package unnamed;

public interface ContentItemCallback {
    void onFailure(String str);

    void onItem(ProfileStats contentItem);
}
