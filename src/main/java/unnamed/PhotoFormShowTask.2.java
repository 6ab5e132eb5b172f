package unnamed;

final class PhotoFormShowTask implements Runnable {

	private final PhotoForm form;

	/**
	 * The processor argument is not kept; running only shows the form.
	 */
	PhotoFormShowTask(PhotoProcessor photoProcessor, PhotoForm photoForm) {
		form = photoForm;
	}

	public void run() {
		form.onShow();
	}
}
