package com.mivorio.dev721458.app782728;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

/**
 * Starts the app's navigations, each as the pending action of the interstitial helper.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the activity of that class. A class that is no activity but has runIntent(Context)
     * gets a new instance whose runIntent runs instead.
     */
    public static void launch(final Activity activity, String className) {
        try {
            final Class<?> target = Class.forName(className);
            if (Activity.class.isAssignableFrom(target)) {
                start(activity, new Intent(activity, target));
                return;
            }
            final Object instance = target.getConstructor().newInstance();
            final Method runIntent = target.getMethod("runIntent", Context.class);
            AdLoader.getInterstitialHelper(activity).show(new Runnable() {
                @Override
                public void run() {
                    try {
                        runIntent.invoke(instance, activity);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        } catch (ReflectiveOperationException e) {
            // A class that can't be made starts nothing, as an unknown position does.
        }
    }

    public static void start(final Activity activity, final Intent intent) {
        AdLoader.getInterstitialHelper(activity).show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
