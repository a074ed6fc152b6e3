/*
 * Binds a filter dialog: a NestedScrollView root holding a LinearLayout that includes three filter
 * sub-layouts, plus a fragment container. The included bindings are passed up to
 * FragmentPairBinding and registered as contained bindings, so invalidation, pending-binding
 * checks, the lifecycle owner and executeBindings are each forwarded to them. Changes they report
 * through onFieldChange only set a bit in mDirtyFlags; the dialog itself has no variables.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.rangs.R;

public class ExpenseClaimSummaryFilterDialogFragmentBinding extends FragmentPairBinding {
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds;

    static {
        // The three includes sit in bindings slot 1 and fill slots 2, 3 and 4 in the order top,
        // status, month/year. With the container at slot 5 and the root at slot 0, that makes the
        // 6 slots.
        includes.setIncludes(1, new String[] {"filter_top_layout", "filter_status_layout", "filter_month_year_layout"}, new int[] {2, 3, 4}, new int[] {R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_month_year_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.market_fragment_container, 5);
    }
    // bit 0: top filter, bit 1: status filter, bit 2: month/year filter, bit 3: full rebind
    private long mDirtyFlags = -1L;
    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;

    public ExpenseClaimSummaryFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 6 passed here must match the slot count laid out in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private ExpenseClaimSummaryFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 observed fields matches the three includes. The included bindings are
        // passed in reverse slot order (4, 3, 2) followed by the container, so this order must
        // match the FragmentPairBinding constructor's parameters.
        super(bindingComponent, root, 3
                , (com.dalveno.generic.binding.ExpenseTabsBinding) bindings[4]
                , (com.dalveno.generic.binding.ApprovalStatusBindingBase) bindings[3]
                , (com.dalveno.generic.binding.FilterTopBinding) bindings[2]
                , (androidx.fragment.app.FragmentContainerView) bindings[5]
                );
        // Each include is linked to this parent, so a rebind requested by any of the three is
        // forwarded up to this binding rather than scheduled on its own.
        this.setContainedBinding(this.layoutMonthYear);
        this.setContainedBinding(this.layoutStatus);
        this.setContainedBinding(this.layoutButtons);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set here; the includes are reset separately by
                // invalidating each of them below.
                mDirtyFlags = 0x8L;
        }
        layoutButtons.invalidateAll();
        layoutStatus.invalidateAll();
        layoutMonthYear.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts, so a clean parent with a dirty child still reports
        // true.
        if (layoutButtons.hasPendingBindings()) {
            return true;
        }
        if (layoutStatus.hasPendingBindings()) {
            return true;
        }
        if (layoutMonthYear.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the includes: 0 is top, 1 is status and 2 is month/year; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onFilterTopChanged((com.dalveno.generic.binding.FilterTopBinding) object, fieldId);
            case 1 :
                return onFilterStatusChanged((com.dalveno.generic.binding.ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onFilterMonthYearChanged((com.dalveno.generic.binding.MonthYearFilterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onFilterTopChanged(com.dalveno.generic.binding.FilterTopBinding filterTop, int fieldId) {
        // Only field id 0, the whole object, sets bit 0 and reports a change; every other property
        // id returns false.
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
    private boolean onFilterStatusChanged(com.dalveno.generic.binding.ApprovalStatusBindingBase filterStatus, int fieldId) {
        // Same rule as the top filter, but marking bit 1.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFilterMonthYearChanged(com.dalveno.generic.binding.MonthYearFilterBinding filterMonthYear, int fieldId) {
        // Same rule again, marking bit 2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The same owner is handed to each include, so all of them observe with the dialog's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutButtons.setLifecycleOwner(lifecycleOwner);
        layoutStatus.setLifecycleOwner(lifecycleOwner);
        layoutMonthYear.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read. Whichever bits were set, every include is
            // then executed, in the order buttons, status, month/year.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(layoutButtons);
        ViewDataBinding.executeBindingsOn(layoutStatus);
        ViewDataBinding.executeBindingsOn(layoutMonthYear);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
