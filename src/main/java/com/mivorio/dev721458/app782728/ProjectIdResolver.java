package com.mivorio.dev721458.app782728;

import android.app.Activity;

import java.util.Arrays;

public final class ProjectIdResolver {
    private ProjectIdResolver() {
    }

    /**
     * The position of the activity's class in activity_000_classes, -1 where it is not listed.
     */
    public static int resolveIndex(Activity activity) {
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        return Arrays.asList(classes).indexOf(activity.getClass().getName());
    }
}
