package unnamed;

/**
 * Runnable that shows the stored form each time it runs.
 */
final class PhotoFormShowTask
    implements Runnable
{

    PhotoFormShowTask(Object phototask, PhotoForm photoform)
    {
        form = photoform;
    }

    public final void run()
    {
        form.show();
    }

    private final PhotoForm form;
}
