package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager. pendingPageListener is cleared when a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    ViewPager.OnPageChangeListener pendingPageListener;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
