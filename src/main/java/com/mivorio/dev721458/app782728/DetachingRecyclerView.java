/*
 * A RecyclerView that, once detached from its window, swaps its adapter for null so the adapter
 * and its item views are let go; the constructors only pass through to RecyclerView.
 */
package com.mivorio.dev721458.app782728;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Runs after the superclass has finished detaching; passing true tells RecyclerView to
		// drop the existing views as well as the adapter.
		this.swapAdapter(null, true);
	}
}
