/*
 * Covers the photo pager activity and AspectRatioImageView. The first test opens the pager on an
 * index, checks that page's text and photo ratio, then follows the captions toggle across
 * neighbouring pages, a page change, a share from the current page and an activity recreation. The
 * second measures the view with a 200x100 drawable under AT_MOST and EXACTLY specs, with and
 * without an ancestor cap.
 */
package com.mivorio.dev721458.app782728;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    private static Fragment page(Gallery145797_Content activity, int index) {
        // Dereferences the reference the adapter stores for that index to reach the page fragment.
        return activity.adapter.fragmentRefs.get(index).get();
    }

    private static int captionVisibility(Fragment page) {
        return page.getView().findViewById(R.id.photo_caption).getVisibility();
    }

    @Test
    public void pagerOpensOnIndexAndCaptionsFollowToggleSwipeAndRecreation() throws Exception {
        // index_position is the extra that selects the page to open first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery145797_Content.class).putExtra("index_position", 1);
        ActivityController<Gallery145797_Content> controller = Robolectric.buildActivity(Gallery145797_Content.class, intent).setup();
        final Gallery145797_Content activity = controller.get();
        assertEquals(1, activity.pager.getCurrentItem());
        final Fragment current = page(activity, 1);
        assertEquals("Green square", ((TextView) current.getView().findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A green square on a pale green ground.", ((TextView) current.getView().findViewById(R.id.photo_caption)).getText().toString());
        final ImageView photo = (ImageView) current.getView().findViewById(R.id.photo);
        // Waits for the photo to load and be measured; a 3:4 photo at width 600 should then
        // measure 800 high, giving 2400 on both sides of the check, which allows 4 for rounding.
        Idle.until(() -> photo.getDrawable() != null && photo.getMeasuredHeight() > 0);
        // The 240x320 photo keeps its ratio on its page.
        assertEquals(photo.getMeasuredWidth() * 4, photo.getMeasuredHeight() * 3, 4);

        // One toggle hides captions on the current page and on the neighbours 0 and 2 already
        // built.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, captionVisibility(page(activity, 0)));
        assertEquals(View.GONE, captionVisibility(current));
        assertEquals(View.GONE, captionVisibility(page(activity, 2)));

        activity.pager.setCurrentItem(2);
        // Idling the main looper settles the page change before the new current page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(page(activity, 2)));

        // Share follows the current page: index 2 maps to photo_03.jpg.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.mivorio.dev721458.app782728.provider.FileAssetProvider/Gallery145797/gallery_782728_721458_145797/photo_03.jpg",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString());

        // Recreating the activity must keep the hidden state, and a second toggle must then show
        // captions again.
        Gallery145797_Content recreated = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(page(recreated, recreated.pager.getCurrentItem())));
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(page(recreated, recreated.pager.getCurrentItem())));
    }

    private static AspectRatioImageView photoView(String anchor, String parentViewId, String widthRatio, String heightRatio) {
        // The anchor attribute is set on each view; the parent id and both ratios only when a
        // parent id is given.
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.anchor, anchor);
        if (parentViewId != null) {
            attrs.addAttribute(R.attr.parentViewId, parentViewId)
                    .addAttribute(R.attr.widthRatio, widthRatio)
                    .addAttribute(R.attr.heightRatio, heightRatio);
        }
        AttributeSet set = attrs.build();
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), set);
        // A 200x100 bitmap gives each case a 2:1 ratio.
        view.setImageDrawable(new BitmapDrawable(null, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static void measure(View view, int width, int height) {
        // AT_MOST in both directions lets the view pick any size up to the given bounds.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawable() {
        AspectRatioImageView both = photoView("width|height", null, null, null);
        // Within 400x300 the width binds first, so 400 wide gives 200 high.
        measure(both, 400, 300);
        assertEquals(400, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());
        // Within 400x100 the height binds instead, so 100 high gives 200 wide.
        measure(both, 400, 100);
        assertEquals(200, both.getMeasuredWidth());
        assertEquals(100, both.getMeasuredHeight());

        AspectRatioImageView width = photoView("width", null, null, null);
        // Anchored on width only, an exact width of 300 fixes the height at 150 despite the larger
        // height bound.
        width.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(300, width.getMeasuredWidth());
        assertEquals(150, width.getMeasuredHeight());

        // Half of a 600-wide ancestor caps the width at 300.
        AspectRatioImageView capped = photoView("width|height", "@android:id/content", "0.5", "1.0");
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.setId(android.R.id.content);
        // The ancestor is never measured; its 600 width is given only through its layout params,
        // under the id named by the parentViewId attribute.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(600, 800));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.addView(parent);
        parent.addView(capped);
        measure(capped, 1000, 1000);
        assertEquals(300, capped.getMeasuredWidth());
        assertEquals(150, capped.getMeasuredHeight());
    }
}
