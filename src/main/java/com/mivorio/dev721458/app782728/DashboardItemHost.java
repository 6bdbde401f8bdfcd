package com.mivorio.dev721458.app782728;

import android.content.Context;

/**
 * What a DashboardAdapter asks of the screen that shows it.
 */
public interface DashboardItemHost {
    String[] getClassNamesArray(Context context);

    ItemBindingUtils getItemBindingUtils();
}
