package com.mivorio.dev721458.app782728;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * Look-ups of the themes that the manifest gives, and of the grid settings in res/.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The activity's theme as the manifest gives it, the application's where the activity names
     * none, and 0 for a class that is no activity of the app.
     */
    public static int getActivityTheme(Context context, String className) {
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The resource id that the attribute holds in the theme, 0 where it holds none.
     */
    public static int resolveAttributeResource(int theme, int attr) {
        if (theme == 0) {
            return 0;
        }
        Resources.Theme resolved = MivorioApplication.getInstance().getResources().newTheme();
        resolved.applyStyle(theme, true);
        TypedArray values = resolved.obtainStyledAttributes(new int[] { attr });
        int resId = values.getResourceId(0, 0);
        values.recycle();
        return resId;
    }

    public static boolean shouldAdjustColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adjust_columns);
    }

    /**
     * The width in pixels that a grid's base column count was made for.
     */
    public static int getBaseWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.base_width);
    }
}
