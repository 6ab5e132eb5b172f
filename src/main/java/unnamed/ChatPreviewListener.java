package unnamed;

/**
 * Told which inbox entry (ResultViewItem) was picked.
 */
public interface ChatPreviewListener {
    void onChatSelected(InboxEntry contact);
}
