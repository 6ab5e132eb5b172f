package unnamed;

final class PrivateChatViewInputResetTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewInputResetTask(PrivateChatView screen) {
        this.screen = screen;
    }

    /**
     * Lays the view out again, then removes focus from the input before closing it.
     */
    public final void run() {
        screen.revalidate();
        PrivateChatView.getMessageInput(screen).closeInput();
        PrivateChatView.getMessageInput(screen).closeInput();
    }
}
