/*
 * Sets up a dashboard screen. The base class's onCreate sets the content view, so the recycler can
 * be found right after it. The recycler then gets a column grid with the subclass's column count,
 * spacing only for decoration type 1, and the subclass's adapter. The content banner loads once
 * from onCreate and again from onDelayedAdLoad, which the base runs once after the first resume,
 * so the second load replaces the first banner.
 */
package com.mivorio.dev721458.app782728;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose content is a grid of cards. Subclasses give the adapter and the grid's settings.
 */
public abstract class DashboardActivity extends MivorioActivity {
    protected boolean sharedElementTransitionsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    protected abstract DashboardAdapter createAdapter();

    protected abstract int getBackgroundImageDrawableId();

    protected abstract boolean getBackgroundImageEnabled();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutStyle();

    protected abstract boolean getShowAdsOnDashboard();

    protected abstract boolean isHiddenActivity();

    protected abstract boolean isRootDashboard();

    protected abstract boolean isShareActionEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getLayoutColumns()));
        // Only type 1 adds spacing; any other value leaves the cells touching.
        if (getDecorationType() == 1) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, getDecorationSize()));
        }
        recyclerView.setAdapter(createAdapter());

        loadDashboardAd();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        loadDashboardAd();
    }

    /**
     * Both loads pass through here, so a subclass that turns dashboard ads off gets no banner at
     * either time.
     */
    private void loadDashboardAd() {
        if (getShowAdsOnDashboard()) {
            AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
        }
    }
}
