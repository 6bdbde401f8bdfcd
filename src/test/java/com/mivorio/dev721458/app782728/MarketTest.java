/*
 * Checks which store address the store link opens. openedFor runs Market242600 against a context
 * chain whose application resources answer the sublink string with the given value, then reads the
 * intent the application recorded; the store card test goes through the dashboard instead.
 * FeatureFlags.store is a static field shared by the whole JVM, set per test and reset afterwards.
 */
package com.mivorio.dev721458.app782728;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() {
        // Restores the default store so a test that switches it cannot change the next test's
        // results.
        FeatureFlags.store = FeatureFlags.STORE_PLAY;
    }

    /** Runs Market242600 where the app's sublink is the given one. */
    private String openedFor(String sublink) {
        // Only the sublink string id is overridden; any other id falls through to the real
        // resources.
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market242600_sublink ? sublink : super.getString(id);
            }
        };
        final Context application = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        // Market242600 sees the substituted resources only through getApplicationContext(); the
        // wrapper delegates everything else, startActivity included, to the application, which is
        // why the intent is read from the application's shadow.
        new Market242600().runIntent(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return application;
            }
        });
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Null means nothing was started, as for a sublink the chosen store has no address for.
        if (opened == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Starting from a non-activity context requires the new-task flag, so its presence is
        // checked.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return opened.getDataString();
    }

    @Test
    public void storeCardOpensThePlayPage() {
        Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // With nothing yet resolving a market: URI, the card falls back to the Play web page.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev721458.app782728",
                shadowOf(dashboard).getNextStartedActivity().getDataString());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "store.app.Details";
        // Registering a handler for the market: details URI makes it resolvable, so the second tap
        // opens it directly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivorio.dev721458.app782728")), store);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("market://details?id=com.mivorio.dev721458.app782728", opened.getDataString());
        // Started from the activity itself, the intent needs no new-task flag.
        assertEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void playSublinksGetTheirWebPages() {
        // Each sublink keeps its path and query under the store's web prefix; e.g. dev?id=42 maps
        // to https .../store/apps/dev?id=42, while developer and search links use http.
        assertEquals("http://play.google.com/store/apps/developer?id=Mivorio", openedFor("developer?id=Mivorio"));
        assertEquals("https://play.google.com/store/apps/dev?id=42", openedFor("dev?id=42"));
        assertEquals("http://play.google.com/store/search?q=wallpaper", openedFor("search?q=wallpaper"));
    }

    @Test
    public void otherStoresGetTheirOwnAddresses() {
        FeatureFlags.store = FeatureFlags.STORE_AMAZON;
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.mivorio.dev721458.app782728",
                openedFor("details?id=com.mivorio.dev721458.app782728"));
        // Under this store a dev link opens nothing and shows a toast instead.
        assertNull(openedFor("dev?id=42"));
        assertEquals("Unable to open the store link.", ShadowToast.getTextOfLatestToast());

        FeatureFlags.store = FeatureFlags.STORE_ALTERNATE;
        assertEquals("https://store.example.com/apps/details?id=com.mivorio.dev721458.app782728",
                openedFor("details?id=com.mivorio.dev721458.app782728"));
    }
}
