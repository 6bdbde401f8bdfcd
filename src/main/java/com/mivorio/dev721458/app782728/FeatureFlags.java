package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The settings this build ships with: which store it is for and whether set-as-wallpaper is off,
 * and the store links that follow from them.
 */
public final class FeatureFlags {
    static final String STORE_PLAY = "play";

    static final String STORE_AMAZON = "amazon";

    static final String STORE_ALTERNATE = "alternate";

    /** Setting: the store this build is for. */
    static String store = STORE_PLAY;

    /** Setting: set-as-wallpaper is off. */
    static boolean wallpaperDisabled = false;

    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return wallpaperDisabled;
    }

    public static boolean isAmazonStore() {
        return STORE_AMAZON.equals(store);
    }

    public static boolean isAlternateStore() {
        return STORE_ALTERNATE.equals(store);
    }

    /**
     * The Amazon form of a Play sublink: "details?id=P" gives "android?p=P"; "" where there is
     * none.
     */
    public static String toAmazonAppId(String sublink) {
        String prefix = "details?id=";
        if (sublink.startsWith(prefix) && sublink.length() > prefix.length()) {
            return "android?p=" + sublink.substring(prefix.length());
        }
        return "";
    }

    public static String getStoreWebUrl(Context context, String sublink) {
        return context.getString(R.string.alternate_store_web_url, sublink);
    }

    /**
     * Views launchUrl, and webUrl where no app takes launchUrl.
     */
    public static void openMarketLink(Context context, String launchUrl, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse(webUrl));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
