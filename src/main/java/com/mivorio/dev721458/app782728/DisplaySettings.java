package com.mivorio.dev721458.app782728;

/**
 * Display state that waits for the next screen; the dashboard resets it after each launch.
 */
public final class DisplaySettings {
    public static boolean pending = false;

    public static int pendingCount = 0;

    private DisplaySettings() {
    }
}
