/*
 * Checks each screen's toolbar title and up arrow, that up from the grid returns to the dashboard,
 * and the ThemeUtils lookups of an activity's theme and of a theme's resource attributes.
 */
package com.mivorio.dev721458.app782728;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private static boolean showsUp(AppCompatActivity activity) {
        // Up is shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's display options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void screensShowTitleAndUpReturnsToDashboard() {
        Gallery145797 grid = Robolectric.buildActivity(Gallery145797.class).setup().get();
        assertEquals("Photos", grid.toolbarView.getTitle().toString());
        assertTrue(showsUp(grid));
        // Pressing home is expected to start the dashboard with CLEAR_TOP, clearing the activities
        // above it from the task.
        shadowOf(grid).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(grid).getNextStartedActivity();
        assertEquals(Dashboard_000.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        assertEquals("Wallpaper Gallery", dashboard.toolbarView.getTitle().toString());
        assertFalse(showsUp(dashboard));

        Gallery145797_Content pager = Robolectric.buildActivity(Gallery145797_Content.class).setup().get();
        assertEquals("Photos", pager.toolbarView.getTitle().toString());
        assertTrue(showsUp(pager));
        // The pager's theme must resolve app_bar_layout to the standard layout; the TypedArray is
        // recycled after reading.
        TypedArray appBar = pager.getTheme().obtainStyledAttributes(new int[] { R.attr.app_bar_layout });
        assertEquals(R.layout.standard_app_bar_no_image, appBar.getResourceId(0, 0));
        appBar.recycle();
    }

    @Test
    public void themeLookups() {
        Context context = RuntimeEnvironment.getApplication();
        int theme = ThemeUtils.getActivityTheme(context, Gallery145797.class.getName());
        assertEquals(R.style.Theme_Gallery_material, theme);
        assertEquals(0, ThemeUtils.getActivityTheme(context, Market242600.class.getName()));
        assertEquals(R.layout.standard_app_bar_no_image, ThemeUtils.resolveAttributeResource(theme, R.attr.app_bar_layout));
        // A style can be passed directly as the theme, here giving the collapsing layout.
        assertEquals(R.layout.collapsing_app_bar_no_image,
                ThemeUtils.resolveAttributeResource(R.style.DetailOverrides_UnpinnedNoImage, R.attr.app_bar_layout));
        // widthRatio looked up in the grid theme, and any lookup in theme 0, both give 0 rather
        // than failing.
        assertEquals(0, ThemeUtils.resolveAttributeResource(theme, R.attr.widthRatio));
        assertEquals(0, ThemeUtils.resolveAttributeResource(0, R.attr.app_bar_layout));
    }
}
