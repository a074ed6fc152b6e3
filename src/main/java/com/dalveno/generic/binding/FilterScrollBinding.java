/*
 * Parent binding for a scroll view that holds two included filter layouts. It has no variables or
 * expressions of its own. It registers both children as contained bindings and records their
 * whole-object changes as dirty bits. It also forwards the lifecycle owner, invalidation, pending
 * checks and execution to them.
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

public class FilterScrollBinding extends DualIncludeBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // Slot 1, the filterContainer layout, includes filter_top_layout into slot 2 and
        // filter_month_year_layout into slot 3; slot 3 is the first child passed to the base
        // constructor.
        INCLUDES.setIncludes(1, new String[]{"filter_top_layout", "filter_month_year_layout"}, new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_month_year_layout});
        VIEWS_WITH_IDS = null;
    }

    private final ScrollView scrollContainer;
    private final LinearLayout filterContainer;
    // variables
    private long dirtyFlags = -1L;

    public FilterScrollBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private FilterScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: id 0 is includeOptionPanel and id 1 is includeFilterList, matching the switch in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (ExpenseTabsBinding) bindings[3]
                , (FilterTopBinding) bindings[2]
        );
        // Makes each child route its rebind requests through this binding instead of scheduling
        // its own.
        this.setContainedBinding(this.includeFilterList);
        this.setContainedBinding(this.includeOptionPanel);
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.filterContainer = (LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeFilterMonthYear(MonthYearFilterBinding includeFilterList, int fieldId) {
        // Only fieldId 0 is handled, and it marks bit 0x2; any other field id returns false and
        // sets nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterTop(FilterTopBinding includeOptionPanel, int fieldId) {
        // Same as the handler above for the other child, but it marks bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 1:
                return onChangeFilterMonthYear((MonthYearFilterBinding) object, fieldId);
            case 0:
                return onChangeFilterTop((FilterTopBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding keeps any LiveData observed by either child on the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeOptionPanel.setLifecycleOwner(lifecycleOwner);
        this.includeFilterList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // This binding has no expressions of its own, so its flags are only cleared. Then each
        // child runs its pending bindings, includeOptionPanel first.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeOptionPanel);
        ViewDataBinding.executeBindingsOn(this.includeFilterList);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here even when this binding's own bits are
        // clear.
        if (includeOptionPanel.hasPendingBindings()) {
            return true;
        }
        if (includeFilterList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 over any other bits, then invalidates both children and requests one
            // rebind here.
            dirtyFlags = 0x4L;
        }
        includeOptionPanel.invalidateAll();
        includeFilterList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids belong to this layout, so every id returns false.
        return false;
    }
}
