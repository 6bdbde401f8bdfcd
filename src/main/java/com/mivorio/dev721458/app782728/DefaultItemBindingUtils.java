package com.mivorio.dev721458.app782728;

import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.mivorio.dev721458.app782728.databinding.ItemBinding;

/**
 * A card's title comes from activity_000_titles and its image, an asset named in
 * activity_000_images, from Glide.
 */
public class DefaultItemBindingUtils implements ItemBindingUtils {
    @Override
    public void bind(ItemBinding binding, int position) {
        Resources res = binding.getRoot().getResources();
        binding.itemTitle.setText(res.getStringArray(R.array.activity_000_titles)[position]);
        Glide.with(binding.getRoot().getContext())
                .load("file:///android_asset/" + res.getStringArray(R.array.activity_000_images)[position])
                .into(binding.itemImage);
    }
}
