/*
 * Wraps a scroll layout holding two included layouts, a top bar and a month-year filter, and has
 * no variables or views of its own to bind. It only delegates. A change in either include sets a
 * dirty bit, invalidateAll and the lifecycle owner are passed down, and executeBindings clears its
 * bits and runs both includes.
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

public class FilterLayoutBinding extends DoneButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray includedViews;
    private final ScrollView mboundView0;
    private final LinearLayout mboundView1;
    private long mDirtyFlags;

    public FilterLayoutBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, includedViews));
    }

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts = layouts;
        // Both includes sit in the LinearLayout at slot 1: the top layout at slot 2 and the
        // month-year layout at slot 3.
        layouts.setIncludes(1, new String[]{"filter_top_layout", "filter_month_year_layout"}, new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_month_year_layout});
        includedViews = null;
    }

    private FilterLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is cast to ExpenseTabsBinding and slot 2 to DoneCancelBinding. The 2 observable
        // slots follow the same split in onFieldChange.
        super(bindingComponent, view, 2, (ExpenseTabsBinding) bindings[3], (DoneCancelBinding) bindings[2]);
        this.mDirtyFlags = -1;
        setContainedBinding(this.doneCancel);
        setContainedBinding(this.expenseTabs);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.mboundView0 = scrollView;
        scrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here.
        if (this.expenseTabs.hasPendingBindings() || this.doneCancel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit; bits 1 and 2 record changes from the top and month-year
            // includes.
            this.mDirtyFlags = 4;
        }
        this.expenseTabs.invalidateAll();
        this.doneCancel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the done-cancel include and slot 1 the month-year include; any other id
        // returns false.
        if (localFieldId == 0) {
            return onChangeTopLayout((DoneCancelBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeMonthYearLayout((ExpenseTabsBinding) object, fieldId);
    }

    private boolean onChangeTopLayout(DoneCancelBinding doneCancelBinding, int fieldId) {
        // Only fieldId 0 sets the bit, which keeps hasPendingBindings true until the next pass
        // clears it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMonthYearLayout(ExpenseTabsBinding expenseTabsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.expenseTabs.setLifecycleOwner(lifecycleOwner);
        this.doneCancel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No bit selects any work here, so all bits are cleared at once and both includes run
            // on every pass.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.expenseTabs);
        ViewDataBinding.executeBindingsOn(this.doneCancel);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as not used.
        return false;
    }
}
