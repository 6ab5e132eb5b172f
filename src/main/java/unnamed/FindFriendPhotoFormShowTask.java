/*
 * Displays the photo form given at construction by calling its onShow.
 */
package unnamed;

final class FindFriendPhotoFormShowTask implements Runnable {

	private final PhotoForm form;

	FindFriendPhotoFormShowTask(FindFriendPhotoPreviewTask photoProcessor, PhotoForm photoForm) {
		form = photoForm;
	}

	public void run() {
		form.onShow();
	}
}
