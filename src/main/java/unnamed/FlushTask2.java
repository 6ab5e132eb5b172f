package unnamed;

/**
 * Shows the given photo form when run. The outer argument is not kept.
 */
final class FlushTask2 implements Runnable {

    private final PhotoForm form;

    FlushTask2(PrivateChatScreen outer, PhotoForm form) {
        this.form = form;
    }

    public final void run() {
        this.form.show();
    }
}
