package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper: through the set-as chooser, and else through the system's
 * wallpaper picker where one exists.
 */
public final class WallpaperSupport {
    /** Setting: the set-as chooser is used. */
    private static final boolean SET_AS_CHOOSER = true;

    private WallpaperSupport() {
    }

    public static boolean prefersSetAsChooser() {
        return SET_AS_CHOOSER;
    }

    public static boolean hasWallpaperFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
