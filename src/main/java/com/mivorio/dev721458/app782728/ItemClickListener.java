/*
 * A click callback that gets only the clicked item's position.
 */
package com.mivorio.dev721458.app782728;

public interface ItemClickListener {
    void onItemClick(int position);
}
