/*
 * Keeps a card's binding, so the adapter can fill the card again when the holder is reused.
 */
package com.mivorio.dev721458.app782728;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivorio.dev721458.app782728.databinding.ItemBinding;

/**
 * Holds a card's binding and hands the card's clicks to the listener.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ItemBinding binding;

    private final OnItemClickListener listener;

    public ItemViewHolder(ItemBinding binding, OnItemClickListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        // The holder listens on the card's root view, so a click anywhere on the card reaches
        // onClick. The listener gets the clicked view and this holder, and can read the binding
        // and position from it.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(v, this);
    }
}
