package unnamed;

final class ScreenShowTask implements Runnable {

	private final PhotoForm form;

	/**
	 * The processor argument is not kept; running only shows the form.
	 */
	ScreenShowTask(PhotoProcessor photoProcessor, PhotoForm photoForm) {
		form = photoForm;
	}

	public void run() {
		form.onShow();
	}
}
