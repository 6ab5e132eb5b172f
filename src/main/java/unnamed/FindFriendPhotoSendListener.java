/*
 * Send action of the find-friend photo preview. It posts FindFriendPhotoSentShowTask to redisplay
 * the preview's owner, then starts FindFriendPhotoUploadTask on a new thread; both tasks reach the
 * preview task through getOwner.
 */
package unnamed;

final class FindFriendPhotoSendListener implements ActionListener {
		
		private final FindFriendPhotoPreviewTask owner;

		FindFriendPhotoSendListener(FindFriendPhotoPreviewTask newOwner) {
			owner = newOwner;
		}

		public void onEvent(ActionEvent response) {
			Dispatcher dispatcher = Dispatcher.getInstance();
			dispatcher.callSerially(new FindFriendPhotoSentShowTask(this));
			new Thread(new FindFriendPhotoUploadTask(this)).start();
		}

		static FindFriendPhotoPreviewTask getOwner(FindFriendPhotoSendListener p){
			return p.owner;
		}
	}
