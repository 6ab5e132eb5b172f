package unnamed;

final class PhotoProcessorCommand implements ActionListener {
		
		private final PhotoProcessor owner;

		PhotoProcessorCommand(PhotoProcessor newOwner) {
			owner = newOwner;
		}

		/**
		 * Dismissal is posted to the dispatcher, and the upload runs on a new thread so this
		 * handler returns at once.
		 */
		public void onEvent(ActionEvent response) {
			Dispatcher dispatcher = Dispatcher.getInstance();
			dispatcher.callSerially(new PhotoDismisser(this));
			new Thread(new PhotoUploader(this)).start();
		}

		static PhotoProcessor getOwner(PhotoProcessorCommand p){
			return p.owner;
		}
	}
