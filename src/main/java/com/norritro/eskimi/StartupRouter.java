package com.norritro.eskimi;

import unnamed.UpdateCheckForm;
import unnamed.UpdateScreen;

final class StartupRouter implements Runnable {
    private final long startMillis;

    private final Main main;

    StartupRouter(Main main, final long startMillis) {
        this.main = main;
        this.startMillis = startMillis;
    }

    public final void run() {
        // Offer the update when a newer version is known
        if (main.clientSession.isUpdateAvailable()) {
            // The stored update version is compared against APP_VERSION.
            String minVersion = main.clientSession.getUpdateVersion();
            if (Main.isNewerVersion(main, minVersion)) {
                final UpdateScreen updateScreen = new UpdateScreen(main,
                        true, main.clientSession.getUpdateUrl());
                updateScreen.show();
                return;
            }
        }
        // Not a guest and less than 7 days since the last login
        if (!main.clientSession.isGuest()
                && (startMillis - main.clientSession.getLastLoginTime()) <= 604800000L) {
            final UpdateScreen updateScreen = new UpdateScreen(
                    main, false, null);
            updateScreen.show();
        } else {
            // Otherwise sign out and start from update check
            main.clientSession.markLoggedOut(false);
            final UpdateCheckForm updateCheckForm = new UpdateCheckForm(
                    main);
            updateCheckForm.show();
        }
    }
}
