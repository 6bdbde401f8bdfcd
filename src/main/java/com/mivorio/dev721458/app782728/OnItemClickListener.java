/*
 * Gets the clicked card's view together with its ItemViewHolder.
 */
package com.mivorio.dev721458.app782728;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, ItemViewHolder h);
}
