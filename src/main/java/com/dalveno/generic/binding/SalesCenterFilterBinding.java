/*
 * Binds a filter panel inside a scroll view, made of two included layouts, a top bar and a spinner
 * layout, with no variables of its own. A change in either included binding marks a dirty bit so
 * that this binding schedules a pass, and each pass runs both included bindings. The only value
 * this binding sets itself is the sales center label on secondBinding, written after a full
 * invalidation. The lifecycle owner, invalidation and pending checks are forwarded to both
 * included bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

public class SalesCenterFilterBinding extends TwoPanelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private long dirtyFlags;

    static {
        // Slot 0 is the root scroll view and slot 1 the content layout. The two named layouts are
        // included under slot 1 at slots 2 and 3, and no other views are looked up by id.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes = includes;
        includes.setIncludes(1, new String[]{"filter_top_layout", "filter_spinner_layout"}, new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_spinner_layout});
    }

    public SalesCenterFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SalesCenterFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field ids are reserved: 0 for the top layout and 1 for the spinner layout.
        super(bindingComponent, root, 2, (FilterTopBinding) bindings[2], (FilterSpinnerLayoutBindingBase) bindings[3]);
        this.dirtyFlags = -1L;
        setContainedBinding(this.topBinding);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.scrollView = scrollView;
        scrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        setContainedBinding(this.secondBinding);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTopLayout(FilterTopBinding topLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerLayout(FilterSpinnerLayoutBindingBase spinnerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 or 1 reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeSpinnerLayout((FilterSpinnerLayoutBindingBase) object, fieldId);
        }
        return onChangeTopLayout((FilterTopBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included bindings get the same owner so that any LiveData they bind is observed.
        this.topBinding.setLifecycleOwner(owner);
        this.secondBinding.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bit 4, set by invalidateAll, rewrites the label. Bits 1 and 2 from the included
        // layouts only cause the included bindings to run below.
        if ((flags & 4) != 0) {
            this.secondBinding.setText(getRoot().getResources().getString(R.string.sales_center));
        }
        ViewDataBinding.executeBindingsOn(this.topBinding);
        ViewDataBinding.executeBindingsOn(this.secondBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.topBinding.hasPendingBindings() || this.secondBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.topBinding.invalidateAll();
        this.secondBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so this always returns false.
        return false;
    }
}
