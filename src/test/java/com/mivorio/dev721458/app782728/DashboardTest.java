/*
 * Drives the launcher screen under Robolectric. It checks that two cards show with their titles
 * and loaded images, that tapping the first card starts the photo grid, and that clicks with no
 * valid card position start nothing. It also checks that a wider screen configuration gives the
 * card grid more columns. Before each test, Glide's process-wide state is reset so image loads
 * from one test cannot block the next.
 */
package com.mivorio.dev721458.app782728;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Glide and its disk cache are one for the JVM; a load left by an earlier test, its looper
     * emptied, would never finish, and its thread may still hold the cache's lock for the same card.
     */
    @Before
    public void freshGlide() throws Exception {
        // tearDown is not public, so it is looked up by reflection; being static, it is invoked
        // with a null receiver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // The static wrapper field holds the shared disk cache; setting it to null makes Glide
        // create a new one on its next load.
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        diskCache.setAccessible(true);
        diskCache.set(null, null);
    }

    private static Dashboard_000 startApp() {
        // Uses the package's launcher intent, so the test starts the activity the manifest marks
        // as the entry point; setup() runs it through create, start and resume and makes it
        // visible.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Dashboard_000.class, launcher).setup().get();
    }

    @Test
    public void startShowsCardsAndTapOpensGallery() throws Exception {
        Dashboard_000 activity = startApp();
        final RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        final ItemViewHolder gallery = (ItemViewHolder) recycler.findViewHolderForAdapterPosition(0);
        final ItemViewHolder store = (ItemViewHolder) recycler.findViewHolderForAdapterPosition(1);
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Photos", gallery.binding.itemTitle.getText().toString());
        assertEquals("Rate this app", store.binding.itemTitle.getText().toString());
        // Waits for both images to load and for the first card's image to take a 16:9 height, e.g.
        // a width of 320 rounds to a height of 180.
        Idle.until(() -> gallery.binding.itemImage.getDrawable() != null && store.binding.itemImage.getDrawable() != null
                && gallery.binding.itemImage.getHeight() == Math.round(gallery.binding.itemImage.getWidth() * 9 / 16f));

        gallery.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery145797.class.getName(), started.getComponent().getClassName());

        // Passing 2 for the numeric arguments, past the last index 1 of the two cards, is expected
        // to start nothing.
        activity.onItemClick(gallery.itemView, 2, 2, gallery.binding);
        assertNull(shadowOf(activity).getNextStartedActivity());

        recycler.getAdapter().notifyDataSetChanged(); // until the next layout the card has no position
        gallery.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wideScreenGetsMoreColumns() {
        int narrow = ((GridLayoutManager) ((RecyclerView) startApp().findViewById(R.id.recycler)).getLayoutManager()).getSpanCount();
        // The new qualifiers only affect activities built afterwards, which is why the narrow
        // count is read first.
        RuntimeEnvironment.setQualifiers("w820dp-h600dp");
        int wide = ((GridLayoutManager) ((RecyclerView) startApp().findViewById(R.id.recycler)).getLayoutManager()).getSpanCount();
        assertEquals(4, narrow);
        assertTrue(wide + " columns", wide > narrow);
    }
}
