/*
 * Binds a LinearLayout root that includes a title-list layout, exposed through TitleListBinding as
 * layoutMarkets, and forwards an enabled flag into it. setEnabled, or setVariable with id 39,
 * stores the flag, marks bit 1 and requests a rebind. executeBindings then pushes the market
 * string on a full rebind and the flag on a full rebind or an enabled change, and after that
 * executes the include.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

public class MarketTitleBinding extends TitleListBinding {
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray viewsWithIds;

    static {
        // The include sits directly in root slot 0 and fills slot 1, hence 2 slots and no other
        // views with ids.
        includes.setIncludes(0, new String[] {"title_list_layout"}, new int[] {1}, new int[] {R.layout.title_list_layout});
        viewsWithIds = null;
    }
    // bit 0: title list, bit 1: enabled, bit 2: full rebind
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public MarketTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private MarketTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the include, reported as local field id 0.
        super(bindingComponent, root, 1
                , (com.dalveno.generic.binding.ImageTextBindingBase) bindings[1]
                );
        this.setContainedBinding(this.layoutMarkets);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set here. enabled keeps its current value and is
                // pushed again, because bit 2 is part of the 0x6 mask.
                mDirtyFlags = 0x4L;
        }
        layoutMarkets.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty include counts as pending even when this binding's own flags are clear.
        if (layoutMarkets.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleList((com.dalveno.generic.binding.ImageTextBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleList(com.dalveno.generic.binding.ImageTextBindingBase titleList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutMarkets.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 39 is the only variable. The cast unboxes, so the value must be a non-null Boolean.
        if (39 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property 39 is notified before the rebind is requested, so observers of this binding
        // hear of the change although the views update only on the next executeBindings.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change made during binding sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabled = this.enabled;
        // This masks bit 1 or bit 2. For example, 0x4 after invalidateAll gives 0x4 and 0x2 after
        // setEnabled alone gives 0x2, both nonzero; 0x1 from a title-list change gives 0.
        long flag = dirtyFlags & 0x6L;
        // The text changes only on a full rebind, so setEnabled alone (flags 0x2) leaves it
        // untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layoutMarkets.setText(getRoot().getResources().getString(R.string.market));
        }
        if (flag != 0) {
            this.layoutMarkets.setFlag(enabled);
        }
        // This runs on every pass, including one triggered only by bit 0, so the include's own
        // pending work is flushed.
        ViewDataBinding.executeBindingsOn(this.layoutMarkets);
    }
}
