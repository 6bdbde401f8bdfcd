package com.mivorio.dev721458.app782728;

/**
 * The ad settings of this build.
 */
public final class AdConfig {
    public enum Placement {
        CONTENT
    }

    /** When a navigation runs around an interstitial, one of ActionTiming's constants. */
    public static final int INTERSTITIAL_TIMING = ActionTiming.AFTER_AD;

    private AdConfig() {
    }
}
