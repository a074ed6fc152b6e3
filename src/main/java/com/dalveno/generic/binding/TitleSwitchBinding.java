/*
 * Abstract base binding that holds one included ImageTextBindingBase, titleList, and a showTitle
 * flag set through setShowTitle. MultipleMarketWithCategoryFragmentBinding forwards that flag to
 * titleList.setFlag.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSwitchBinding extends ViewDataBinding {

    public final ImageTextBindingBase titleList;

    protected boolean showTitle;

    protected TitleSwitchBinding(Object component, View root, int localFieldCount, ImageTextBindingBase titleList) {
        super(component, root, localFieldCount);
        this.titleList = titleList;
    }

    public abstract void setShowTitle(boolean isInsert);

}
