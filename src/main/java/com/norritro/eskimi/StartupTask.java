/*
 * Runs the slow startup work on the background thread started by startApp. It seeds infopool,
 * loads settings, creates the stream listener and the XMPP stream on Main, and then marks the app
 * started. Routing to the next screen waits until the splash has been up for two seconds counted
 * from startApp.
 */
package com.norritro.eskimi;

import java.util.Hashtable;

import unnamed.PresenceOptions;
import unnamed.Settings;
import unnamed.StreamListener;
import unnamed.XmppStream;

final class StartupTask implements Runnable {
    private final long startMillis;

    private final Main main;

    StartupTask(Main main, final long startMillis) {
        this.main = main;
        this.startMillis = startMillis;
    }

    public final void run() {
        main.infopool = new Hashtable(5);
        main.infopool
                .put("hide", PresenceOptions.visibilityOptions[1]);
        Settings.loadSettings();
        main.transport = new StreamListener(
                main);
        main.communicationManager = new XmppStream(
                main.transport);
        long startupDuration = System
                .currentTimeMillis()
                - startMillis;
        Main.markStarted(main, true);
        // Keep the splash screen up for at least two seconds
        try {
            // For example, if setup took 700 ms the thread sleeps 1300 ms; past 2000 ms, Math.max
            // clamps the sleep to 0.
            Thread.sleep(Math.max(0L, 2000L
                    - startupDuration));
        } catch (final InterruptedException ignored) {
        }
        // Routing comes before the splash reference is cleared, so the next screen is chosen
        // first.
        Main.routeAfterStartup(main);
        Main.clearSplashScreen(main, null);
    }
}
