/*
 * Binds a SalesTarget to a list row with a checkbox, a title and a subtitle. setProduct stores the
 * item, sets dirty bit 1 and schedules a rebind. executeBindings then takes and clears the dirty
 * flags under the object lock. When bit 1 or the full-refresh bit 2 is set, it writes the
 * formatted region label into titleText and the raw code into subtitleText. The checkbox is only
 * looked up by id and handed to the base class; nothing here binds its checked state.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;

import com.google.android.material.R;

public class CheckboxItemBinding extends CheckboxItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The checkbox has an id but no binding expression, so mapBindings finds it by id and puts
        // it in slot 3 of the four-slot bindings array.
        sViewsWithIds.put(R.id.checkbox, 3);
    }

    public CheckboxItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckboxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckBox) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 2 is the full-refresh bit and covers a pending
            // bit 1: executeBindings tests both through the same mask.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the only variable id this layout accepts; any other id returns false so the caller
        // knows the value was not set.
        if (67 == variableId) {
            setProduct((SalesTarget) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(SalesTarget item) {
        this.salesTarget = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SalesTarget item = this.salesTarget;
        // Mask 3 covers bit 1 (item set) and bit 2 (full refresh). After construction the flags
        // are 2, so 2 & 3 = 2 and both text views are written even while the item is still null.
        long itemDirty = dirtyFlags & 3L;
        java.lang.String itemRegionName = null;
        java.lang.String itemCode;

        if (itemDirty != 0L) {
            if (item != null) {
                itemCode = item.getCode();
                itemRegionName = item.getRegionName();
            } else {
                // Without an item the subtitle receives a null code.
                itemCode = null;
            }
            java.lang.String itemRegionFormattedCode = DialogUtils.getDisplayText(getRoot().getContext(), itemRegionName);
            // The label shows the region name through the common_code_tv format, while subtitleText
            // shows the raw code. A null region name still goes through formatText, so the label
            // is rewritten on every item change.
            itemRegionName = titleText.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.common_code_tv, itemRegionFormattedCode);
        } else {
            itemCode = null;
        }
        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleText, itemRegionName);
            ViewBindingAdapters.setRawText(this.subtitleText, itemCode);
        }
    }
}
