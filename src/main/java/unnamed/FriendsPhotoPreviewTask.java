/*
 * Turns picked photo bytes into a preview for FriendsScreen. It decodes the bytes, builds a
 * PhotoForm with the picture at half size and a Send button, and posts FriendsPhotoFormShowTask to
 * display it. The raw bytes and format stay unchanged, so the Send path (FriendsPhotoSendListener,
 * FriendsPhotoUploadTask) reads them back through the static accessors and uploads the original,
 * not the scaled copy. Bytes that fail to decode give an "Invalid image" alert on the owner
 * instead.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class FriendsPhotoPreviewTask implements Runnable {
	
	private final byte[] imageBytes;
	private final String format;
	private final FriendsScreen owner;

	FriendsPhotoPreviewTask(FriendsScreen owner, byte[] imageBytes, String format) {
		this.owner = owner;
		this.imageBytes = imageBytes;
		this.format = format;
	}

	public void run() {
		Image2 image;
		try {
			// Any exception from decoding, a null array included, leaves image null and leads to
			// the alert branch.
			image = Image2.createImage(imageBytes, 0, imageBytes.length);
		} catch (Exception e) {
			image = null;
		}
		if (image != null) {
			PhotoForm previewForm = new PhotoForm(owner, owner);
			Container contentForm = new Container(new BorderLayout());
			previewForm.setScrollable(false);
			contentForm.setScrollable(true);
			PhotoForm.styleForm(contentForm);
			Style formStyle = previewForm.getStyle();
			formStyle.setPadding(0, 0, 0, 0);
			formStyle.setMargin(0, 0, 0, 0);
			formStyle.setBgTransparency(255);
			formStyle.setBgColor(6592701, true);
			previewForm.setUnselectedStyle(formStyle);
			previewForm.setSelectedStyle(formStyle);
			// Shifting right by 1 halves each side: 640x480 becomes 320x240. Only the shown
			// preview is scaled.
			Image2 previewImage = image.scaled(image.getWidth() >> 1, image
					.getHeight() >> 1);
			Label imageLabel = new Label(previewImage);
			imageLabel.getStyle().setBgTransparency(0);
			Button sendItem = new Button("Send");
			// The listener keeps this task so the Send path can later read its owner, bytes and
			// format.
			sendItem.addActionListener(new FriendsPhotoSendListener(this));
			contentForm.addComponent("Center", imageLabel);
			contentForm.addComponent("South", sendItem);
			previewForm.addComponent(contentForm);
			Dispatcher dispatcher = Dispatcher.getInstance();
			contentForm.refreshLayout();
			// The form is laid out first, then shown by a separately queued task.
			dispatcher.callSerially(new FriendsPhotoFormShowTask(this, previewForm));
			return;
		} else {
			Main.getInstance().showAlertMessage(owner, "Invalid image",
					"Please select a valid photo.");
			return;
		}
	}

	static FriendsScreen getOwner(FriendsPhotoPreviewTask previewTask){
		return previewTask.owner;
	}
	
	static byte[] getImageBytes(FriendsPhotoPreviewTask previewTask){
		return previewTask.imageBytes;
	}
	
	static String getFormat(FriendsPhotoPreviewTask previewTask){
		return previewTask.format;
	}
}
