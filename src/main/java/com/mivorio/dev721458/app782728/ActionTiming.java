package com.mivorio.dev721458.app782728;

/**
 * When InterstitialHelperBase runs its pending action: before the ad, right after it shows, after
 * it closes or fails, or only when it fails.
 */
public final class ActionTiming {
    public static final int BEFORE_AD = 0;

    public static final int AFTER_SHOW = 1;

    public static final int AFTER_AD = 2;

    public static final int ON_FAILURE = 3;

    private ActionTiming() {
    }
}
