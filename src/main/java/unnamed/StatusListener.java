package unnamed;

public interface StatusListener {
    void onClose();

    void onMessage(String message);
}
