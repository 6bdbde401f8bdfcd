/*
 * Base for interstitial-ad helpers. Subclasses load and show an ad and report an ActionTiming
 * value through getState, which decides when a caller's pending action runs: before the ad, right
 * after the attempt, on close, or on failure. AdLoader.onInterstitialFinished is called whenever
 * show runs the action, and from every onClosed or onFailed. Static fields hold a context, an
 * audio-pending flag and the last audio item, all shared by every helper and by the nested
 * receiver.
 */
package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context context = null;
    static boolean audioPending = false;
    static AudioItem lastAudioItem = null;

    boolean enabled = true;
    private Runnable pendingAction = null;

    protected abstract boolean canShow();
    protected abstract boolean canShowFrom(Activity activity);
    protected abstract void load();
    protected abstract boolean isLoaded();
    protected abstract int getState();
    protected abstract boolean tryShow();
    protected void onDismissed() {}

    /**
     * Clearing the field after running makes the action run at most once per show, even when
     * several paths reach here.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * With BEFORE_AD the action runs before any attempt. If no ad appears, or the timing is
     * AFTER_SHOW, it runs right after tryShow; otherwise it waits for onClosed or onFailed.
     * Returns whether an ad was shown.
     */
    public final boolean show(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (getState() == ActionTiming.BEFORE_AD) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        boolean adShown = tryShow();
        if (!adShown || getState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }
        return adShown;
    }

    protected final void onClosed() {
        if (getState() == ActionTiming.AFTER_AD)
            runPendingAction();

        AdLoader.onInterstitialFinished();
    }

    protected final void onFailed() {
        // AFTER_AD also runs the action here, so an action waiting for the ad to end still happens
        // when the ad fails.
        if (getState() == ActionTiming.ON_FAILURE || getState() == ActionTiming.AFTER_AD)
            runPendingAction();

        AdLoader.onInterstitialFinished();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent != null)
                action = intent.getAction();

            if (action == null || !"".equals(action))
                return;

            String strState = intent.getStringExtra("");
            AudioPlayer.State state = AudioPlayer.State.valueOf(strState);

            switch (state) {
                case Preparing:
                case Playing:
                    break;
                case Paused:
                    // A paused state while audioPending is set records the paused item in
                    // lastAudioItem and clears the flag; other states change nothing.
                    if (audioPending) {
                        lastAudioItem = intent.getParcelableExtra("");
                        audioPending = false;
                    }
                    break;
                case Stopped:
                default:
                    break;
            }
        }
    }

    static AudioServiceReceiver serviceReceiver = null;
}
