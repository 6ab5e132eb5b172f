package unnamed;

final class ShowHomeTask2 implements Runnable {
	/**
	 * The argument is not kept; running always shows the MainScreen.
	 */
	ShowHomeTask2(final PeopleScreen screen) {
	}

	public final void run() {
		MainScreen.getInstance().show();
	}
}
