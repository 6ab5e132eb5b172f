package unnamed;

final class PrivacyPolicyAction implements ActionListener {
	private final DisclaimerScreen d;

	PrivacyPolicyAction(final DisclaimerScreen d) {
		this.d = d;
	}

	public final void onEvent(final Response event) {
		 // The privacy policy opens on its own thread. The layout pass below runs at once and does
		 // not wait for it.
		 Thread thread = new Thread(new OpenPrivacyPolicyTask(this));
         thread.start();
                       
		d.revalidate();
	}

	static DisclaimerScreen getTarget(final PrivacyPolicyAction instance) {
		return instance.d;
	}


}
