package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * STAND-IN for the ad network, which is a service that is not rebuilt here. Its banner is a plain
 * placeholder, a dark bar with the word "Ad", and its interstitial never has an ad loaded, so no
 * interstitial ever shows.
 */
final class AdNetwork {
    private AdNetwork() {
    }

    static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        banner.setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
        return banner;
    }

    static final class InterstitialHelper extends InterstitialHelperBase {
        @Override
        protected boolean canShow() {
            return isLoaded();
        }

        @Override
        protected boolean canShowFrom(Activity activity) {
            return canShow();
        }

        @Override
        protected void load() {
            // No ad network to load from.
        }

        @Override
        protected boolean isLoaded() {
            return false;
        }

        @Override
        protected int getState() {
            return AdConfig.INTERSTITIAL_TIMING;
        }

        @Override
        protected boolean tryShow() {
            return canShow();
        }
    }
}
