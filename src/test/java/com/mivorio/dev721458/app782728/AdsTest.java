/*
 * Robolectric tests of the ad flow. They check that each screen gets a banner, that navigation
 * waits for the interstitial, the order of action, load and show for each timing, and that the
 * audio broadcast reaches its receiver. Helper stands in as AdLoader's interstitial helper and
 * records what happens. resetHelper clears it after each test, so getInterstitialHelper builds a
 * real helper when a test needs one.
 */
package com.mivorio.dev721458.app782728;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** An interstitial that shows, or not, and records what happens around it. */
    private static final class Helper extends InterstitialHelperBase {
        /**
         * Records "load", "show" and "action" in the order they happen.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Returned by getState as the helper's timing, one of ActionTiming's constants.
         */
        final int state;
        /**
         * This single flag drives canShow, canShowFrom, isLoaded and tryShow, so the ad either
         * fully shows or fully fails.
         */
        final boolean shows;

        Helper(int state, boolean shows) {
            this.state = state;
            this.shows = shows;
        }

        protected boolean canShow() { return shows; }
        protected boolean canShowFrom(Activity activity) { return shows; }
        protected void load() { events.add("load"); }
        protected boolean isLoaded() { return shows; }
        protected int getState() { return state; }
        protected boolean tryShow() { events.add("show"); return shows; }

        Helper run() {
            // Installed first, so any code that reaches the helper through AdLoader finds this
            // one.
            AdLoader.interstitialHelper = this;
            show(() -> events.add("action"));
            return this;
        }
    }

    @After
    public void resetHelper() {
        // The field is static and outlives each test. Without this, a later getInterstitialHelper
        // would return an earlier test's helper and register no receiver.
        AdLoader.interstitialHelper = null;
    }

    private static View banner(Activity activity) {
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        // Exactly one child is expected, because each load removes the old banner before adding
        // the new one.
        assertEquals(1, container.getChildCount());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        return container.getChildAt(0);
    }

    @Test
    public void eachScreenGetsItsBannerOnCreateAndOnDelayedLoad() {
        for (Class<? extends Activity> screen : List.of(Dashboard_000.class, Gallery145797.class, Gallery145797_Content.class)) {
            // create() alone runs only onCreate, so this banner is the first one.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
            View created = banner(controller.get());
            // Resuming leads to onPostResume and the delayed load, which puts in a new banner
            // view. assertNotSame proves the banner was replaced.
            controller.start().postCreate(null).resume();
            assertNotSame(screen.getName(), created, banner(controller.get()));
        }
    }

    @Test
    public void navigationWaitsForTheInterstitial() {
        Helper helper = new Helper(ActionTiming.AFTER_AD, true);
        AdLoader.interstitialHelper = helper;
        // The helper is installed before setup, so the dashboard's click goes through it instead
        // of a real helper.
        Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        ((RecyclerView) dashboard.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With AFTER_AD and an ad that shows, the navigation must not start before the ad closes.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        helper.onClosed();
        assertEquals(Gallery145797.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // Only the close triggers a load; no load happened at creation, because this helper was
        // preset rather than built.
        assertEquals(List.of("show", "load"), helper.events);
    }

    @Test
    public void pendingActionRunsAtItsTiming() {
        // With BEFORE_AD, the action runs first, then the next ad loads, then it shows.
        assertEquals(List.of("action", "load", "show"), new Helper(ActionTiming.BEFORE_AD, true).run().events);
        assertEquals(List.of("show", "action", "load"), new Helper(ActionTiming.AFTER_SHOW, true).run().events);
        // When the show fails under BEFORE_AD, a second load follows the show.
        assertEquals(List.of("action", "load", "show", "load"), new Helper(ActionTiming.BEFORE_AD, false).run().events);

        Helper afterAd = new Helper(ActionTiming.AFTER_AD, true).run();
        assertEquals(List.of("show"), afterAd.events);
        afterAd.onClosed();
        afterAd.onFailed();
        // The action runs once on close, and the later failure adds only a load.
        assertEquals(List.of("show", "action", "load", "load"), afterAd.events);

        // With ON_FAILURE, closing only loads; the action waits for a failure.
        Helper onFailure = new Helper(ActionTiming.ON_FAILURE, true).run();
        onFailure.onClosed();
        assertEquals(List.of("show", "load"), onFailure.events);
        onFailure.onFailed();
        assertEquals(List.of("show", "load", "action", "load"), onFailure.events);
    }

    @Test
    public void audioStateBroadcastReachesTheReceiver() {
        // This builds the real helper, which stores the application context and registers the
        // receiver for the action in the broadcast below.
        AdLoader.getInterstitialHelper(RuntimeEnvironment.getApplication());
        InterstitialHelperBase.audioPending = true;
        // The package is set, so the broadcast reaches the receiver even though it is registered
        // as not exported. The state is sent as the Paused constant's name.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("", AudioPlayer.State.Paused.name()));
        // Idling the main looper delivers the pending broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The paused state must clear audioPending.
        assertFalse(InterstitialHelperBase.audioPending);
        // The helper keeps the application context, not the context it was given.
        assertTrue(InterstitialHelperBase.context == RuntimeEnvironment.getApplication());
    }
}
