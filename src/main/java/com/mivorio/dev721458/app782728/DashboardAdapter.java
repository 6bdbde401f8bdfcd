/*
 * Builds one card for each class name the host gives. The host's ItemBindingUtils fills each
 * card's title and image, and each holder passes clicks to the listener. The host must also be a
 * Context, because the constructor casts it to one.
 */
package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.dev721458.app782728.databinding.ItemBinding;

/**
 * One card for each class name that the host gives. Item ids are the positions.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final DashboardItemHost host;

    private final OnItemClickListener listener;

    private final String[] classNames;

    /** The image's height per unit of its width, from a "width:height" ratio. */
    private final float imageHeightPerWidth;

    public DashboardAdapter(DashboardItemHost host, OnItemClickListener listener, String ratio) {
        this.host = host;
        this.listener = listener;
        // Read once, so the item count stays fixed for the adapter's life, which lets positions
        // serve as stable ids.
        this.classNames = host.getClassNamesArray((Context) host);
        // The ratio must have the form "width:height". For example, "16:9" gives 9 / 16 = 0.5625.
        String[] sides = ratio.split(":");
        this.imageHeightPerWidth = Float.parseFloat(sides[1]) / Float.parseFloat(sides[0]);
        setHasStableIds(true);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item, parent, false);
        // The card's width comes from the grid, so the image's height follows each new width.
        binding.itemImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A card 400 px wide at 0.5625 gets an image 225 px high.
                int height = Math.round((right - left) * imageHeightPerWidth);
                // The relayout calls this listener again with the same width, finds the height
                // already set, and posts nothing, so the loop ends.
                if (v.getLayoutParams().height != height) {
                    v.getLayoutParams().height = height;
                    // The request is posted, so the new height is laid out in a later pass rather
                    // than inside the one now running.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            v.requestLayout();
                        }
                    });
                }
            }
        });
        return new ItemViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        host.getItemBindingUtils().bind(holder.binding, position);
    }

    @Override
    public long getItemId(int position) {
        // The list never changes, so a position names the same card for the adapter's whole life.
        return position;
    }

    @Override
    public int getItemCount() {
        return classNames.length;
    }
}
