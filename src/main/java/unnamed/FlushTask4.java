package unnamed;

final class FlushTask4 implements Runnable {
    private final PhotoForm form;
    
    /**
     * The first argument is not kept; the task only reshows the form.
     */
    FlushTask4(final PhotoPreviewTask4 photoPreviewTask4, final PhotoForm form) {
        super();
        this.form = form;
    }
    
    public final void run() {
        this.form.onShow();
    }
}
