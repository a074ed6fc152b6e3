/*
 * Keeps a brand row in step with its ProductBrandEntity by deferring all view work. setItem and
 * invalidateAll only record dirty bits and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock and rewrites the title and subtitle together. The entity
 * has no change listeners, so edits made to it after setItem show only after another setItem or
 * invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.google.android.material.R;

/**
 * Shows a ProductBrandEntity's code, label-formatted, in the title and its name in the subtitle.
 * Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class CodeCheckBinding extends CodeCheckBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // The checkbox has no binding expression, so it is found by its view id and put in slot 3
        // of the array mapBindings fills; the other slots come from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 3);
    }

    public CodeCheckBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CodeCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means nothing is registered for change events, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        // Forces a first full pass. Even when setItem is never called, the title shows the
        // formatted label for a null code and the subtitle gets null.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigned, not OR-ed: bit 0x2 alone is enough because executeBindings treats any
                // bit in 0x3 as a reason to rewrite both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 67 is accepted, and other ids return false so the caller knows the value went
        // nowhere. A value for 67 that is not a ProductBrandEntity throws ClassCastException.
        if (67 == variableId) {
            setItem((ProductBrandEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ProductBrandEntity Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a setItem that arrives while
            // views are being written sets its bit again and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String value = null;
        String itemCode = null;
        String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    itemCode = item.getCode();
                    itemName = item.getName();
                }
                // Example: code "B-12" is handed with the common_code_tv string to
                // DialogUtils.formatLabel, and whatever that returns becomes the title text.
                value = DialogUtils.formatLabel(getRoot().getContext(),
                        this.title.getResources().getString(com.dalveno.seliconPlus.rangs.R.string.common_code_tv), itemCode);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, value);
            ViewBindingAdapters.setRawText(this.subtitle, itemName);
        }
    }
}
