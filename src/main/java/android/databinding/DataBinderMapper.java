package android.databinding;

import android.view.View;

import com.mivorio.dev721458.app782728.R;
import com.mivorio.dev721458.app782728.databinding.ItemBinding;

/**
 * What the data binding compiler would generate for the app: maps its binding layouts to their
 * binding classes.
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 14;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.item) {
            return new ItemBinding(bindingComponent, view);
        }
        return null;
    }
}
