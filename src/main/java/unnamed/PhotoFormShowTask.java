package unnamed;

/**
 * Runnable that shows the stored form each time it runs.
 */
final class PhotoFormShowTask
    implements Runnable
{

    PhotoFormShowTask(Object previewTask, PhotoForm form)
    {
        this.form = form;
    }

    public final void run()
    {
        form.show();
    }

    private final PhotoForm form;
}
