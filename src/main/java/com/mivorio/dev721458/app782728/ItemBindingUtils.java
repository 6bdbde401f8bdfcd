package com.mivorio.dev721458.app782728;

import com.mivorio.dev721458.app782728.databinding.ItemBinding;

public interface ItemBindingUtils {
    /**
     * Fills the card with the entry at the position.
     */
    void bind(ItemBinding binding, int position);
}
