package unnamed;

final class ReloadAction implements CommandHandler {
	private final DisclaimerScreen d;

	ReloadAction(final DisclaimerScreen d) {
		this.d = d;
	}

	public final void onEvent(final Response event) {
		 // The privacy policy opens on its own thread. The layout pass below runs at once and does
		 // not wait for it.
		 Thread thread = new Thread(new OpenPrivacyPolicyTask(this));
         thread.start();
                       
		d.revalidate();
	}

	static DisclaimerScreen getTarget(final ReloadAction instance) {
		return instance.d;
	}


}
