/*
 * Recomputes a GridLayoutManager's span count when it is attached to a RecyclerView, so that
 * columns come close to a width from the theme. The attached view is held weakly and cleared on
 * detach. If the view has no width yet, the count is computed again from a one-shot global layout
 * listener once layout has happened. Each computation starts from the span count given at
 * construction.
 */
package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /** The span count given at construction, from which every search starts. */
    private final int baseSpanCount;
    /**
     * Empty until attach and again after detach, and computeSpanCount then returns its input
     * unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.baseSpanCount = spanCount;
    }

    protected final int computeSpanCount(int initialSpanCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return initialSpanCount;
        }
        // A zero width means the view has not been laid out, so the listener repeats the
        // computation after layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerViewLayoutListener(recyclerView));
            return initialSpanCount;
        }
        Context context = recyclerView.getContext();
        if (ThemeUtils.shouldAdjustColumns(context)) {
            int recyclerViewWidth = recyclerView.getWidth();
            // The target column width, e.g. a base width of 1200 with 4 spans gives 300.
            int columnWidth = ThemeUtils.getBaseWidth(context) / initialSpanCount;
            int bestLayoutWidthDelta = Integer.MAX_VALUE;
            int computedSpanCount = initialSpanCount;
            int lastLayoutWidthDelta = Integer.MAX_VALUE;
            // Pick the span count whose column width comes closest to the base column width
            for (int i = 0; i < 9; i++) {
                int n = initialSpanCount + i;
                // Integer division, e.g. a width of 1800 with n=7 gives 257, a delta of 43 from
                // 300.
                int layoutWidthDelta = Math.abs((recyclerViewWidth / n) - columnWidth);
                if (layoutWidthDelta < bestLayoutWidthDelta) {
                    bestLayoutWidthDelta = layoutWidthDelta;
                    computedSpanCount = n;
                } else if (layoutWidthDelta > lastLayoutWidthDelta) {
                    return computedSpanCount;
                }
                lastLayoutWidthDelta = layoutWidthDelta;
            }
            return computedSpanCount;
        }
        return initialSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        // Starts from the span count given at construction, so a later attach finds the same count.
        setSpanCount(computeSpanCount(this.baseSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    protected final class RecyclerViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public RecyclerViewLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // Removes itself before recomputing, so each registration runs once. The deprecated
            // method is used on APIs below Jelly Bean.
            RecyclerView view = this.recyclerView;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.baseSpanCount));
        }
    }
}
