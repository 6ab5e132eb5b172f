package unnamed;

final class CloseTask2 implements Runnable {

    private final PrivateChatView screen;

    CloseTask2(PrivateChatView screen) {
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
