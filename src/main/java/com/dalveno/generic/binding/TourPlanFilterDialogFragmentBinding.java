/*
 * Hosts a filter dialog whose content is two included layouts, a filter top layout and a
 * month-year filter layout, inside a ScrollView and LinearLayout. It binds no variables of its
 * own. A change reported by either include sets a bit in the dirty-flag long. Each executeBindings
 * pass only clears those flags and runs both included bindings, so all data values are bound
 * inside the includes. Lifecycle owner and invalidation are forwarded to both includes.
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

public class TourPlanFilterDialogFragmentBinding extends PairBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES = includedLayouts;
        // Slot 1 contains the top layout, which lands in slot 2, and the month-year layout, which
        // lands in slot 3 of the four-slot array.
        includedLayouts.setIncludes(1, new String[]{"filter_top_layout", "filter_month_year_layout"}, new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_month_year_layout});
        VIEWS_WITH_IDS = null;
    }

    public TourPlanFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private TourPlanFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local ids are observed: 0 for the top layout and 1 for the month-year layout,
        // matching onFieldChange.
        super(bindingComponent, root, 2, (ExpenseTabsBinding) bindings[3], (FilterTopBinding) bindings[2]);
        this.dirtyFlags = -1;
        // Both includes are registered as contained, so their rebind requests go through this
        // binding.
        setContainedBinding(this.filter);
        setContainedBinding(this.buttons);
        ScrollView scrollView2 = (ScrollView) bindings[0];
        this.scrollView = scrollView2;
        scrollView2.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeMonthYearLayout(MonthYearFilterBinding MonthYearLayout, int fieldId) {
        // Only field id 0 sets bit 2; other ids return false, so no rebind is scheduled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFilterTopLayout(FilterTopBinding FilterTopLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 marks the top layout; like bit 2, it is never tested, only cleared by
            // executeBindings.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeFilterTopLayout((FilterTopBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeMonthYearLayout((MonthYearFilterBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get this binding's owner, so their LiveData follows the dialog's
        // lifecycle.
        this.buttons.setLifecycleOwner(lifecycleOwner);
        this.filter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No bit is tested: every cause leads to the same work, re-running both includes.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.buttons);
        ViewDataBinding.executeBindingsOn(this.filter);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending for the dialog.
        return this.buttons.hasPendingBindings() || this.filter.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-rebind value; the includes are invalidated as well, so they redraw
            // fully too.
            this.dirtyFlags = 4;
        }
        this.buttons.invalidateAll();
        this.filter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
