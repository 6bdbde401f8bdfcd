package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.LinearLayout;

/**
 * Puts the ad network's banners into the screens and holds the one interstitial helper.
 */
public final class AdLoader {
    static InterstitialHelperBase interstitialHelper = null;

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout container) {
        loadBannerAd(activity, container, AdConfig.Placement.CONTENT);
    }

    /**
     * A later load replaces the container's banner.
     */
    public static void loadBannerAd(Activity activity, LinearLayout container, AdConfig.Placement placement) {
        if (container != null) {
            container.removeAllViews();
            container.addView(AdNetwork.createBanner(activity));
        }
    }

    /**
     * Creates the helper on first use, with the audio state receiver registered on the
     * application.
     */
    static synchronized InterstitialHelperBase getInterstitialHelper(Context context) {
        if (interstitialHelper == null) {
            InterstitialHelperBase.context = context.getApplicationContext();
            InterstitialHelperBase.serviceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            // The action is the one that AudioServiceReceiver checks.
            IntentFilter filter = new IntentFilter("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                InterstitialHelperBase.context.registerReceiver(InterstitialHelperBase.serviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                InterstitialHelperBase.context.registerReceiver(InterstitialHelperBase.serviceReceiver, filter);
            }
            interstitialHelper = new AdNetwork.InterstitialHelper();
            interstitialHelper.load();
        }
        return interstitialHelper;
    }

    /**
     * Has the helper load the next ad.
     */
    public static void onInterstitialFinished() {
        if (interstitialHelper != null) {
            interstitialHelper.load();
        }
    }
}
