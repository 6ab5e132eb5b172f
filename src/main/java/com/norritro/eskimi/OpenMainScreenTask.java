package com.norritro.eskimi;

import unnamed.MainScreen;

final class OpenMainScreenTask implements Runnable {
	private final Main main;
	OpenMainScreenTask(Main main) { this.main = main; }
	/**
	 * A new MainScreen is built on each run. showMainView queues this through callSerially.
	 */
	public final void run() {
        final MainScreen mainScreen = new MainScreen(main);
        mainScreen.show();
    }
}
