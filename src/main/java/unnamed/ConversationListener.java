package unnamed;

/**
 * Told which message row (PrivateChatListItem) of a private conversation was picked.
 */
public interface ConversationListener {
    void onSelected(ChatMessage message);
}
