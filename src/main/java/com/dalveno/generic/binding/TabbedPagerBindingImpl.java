/*
 * Binds a layout whose root is a ViewPager and whose tab_layout child is a TabLayout, handing both
 * views to the superclass. It declares no variables and watches no fields. Its dirty state
 * therefore only records whether a pass is still due, and executeBindings just clears it.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.tabs.TabLayout;

public class TabbedPagerBindingImpl extends TabbedPagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only tab_layout is looked up by id, landing in slot 1; slot 0 is the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
    }

    private long dirtyFlags;

    public TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the TabLayout before the ViewPager, the reverse of their slot
        // order.
        super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[0]);
        this.dirtyFlags = -1L;
        // pager is the root ViewPager from slot 0, stored by the superclass.
        this.pager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flags is what makes hasPendingBindings return false after
        // the first pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
