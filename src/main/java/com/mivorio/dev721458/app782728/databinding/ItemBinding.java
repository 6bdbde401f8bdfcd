/*
 * Holds the item layout's root, image and title, each found by id once in the constructor. The
 * binding has no variables or observed fields, so its binding methods do nothing and report
 * nothing pending. The card's content is set by ItemBindingUtils writing to these views directly.
 */
package com.mivorio.dev721458.app782728.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev721458.app782728.R;

/**
 * The binding of res/layout/item.xml, as the data binding compiler would make it: its views, and
 * no variables.
 */
public class ItemBinding extends ViewDataBinding {
    public final View itemRoot;

    public final ImageView itemImage;

    public final TextView itemTitle;

    public ItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are no observable fields to track, so the count passed is 0.
        super(bindingComponent, root, 0);
        this.itemRoot = root;
        this.itemImage = (ImageView) root.findViewById(R.id.item_image);
        this.itemTitle = (TextView) root.findViewById(R.id.item_title);
        // This tags the root with this binding, so DataBindingUtil can find the binding again from
        // the root view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that this binding has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
