/*
 * Holds a scrolling screen whose inner layout includes three filter layouts and a fragment
 * container, and keeps those included bindings in step with it. The class has no variables of its
 * own, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass
 * straight through to the three child bindings. Change notices from the children arrive through
 * onFieldChange, which maps the local field index to a child and sets that child's dirty bit.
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

public class MarketFragmentBinding extends MainTabsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView scrollContainer;
    private final LinearLayout marketContainer;
    static {
        // Slot 1, the inner layout, includes the three named layouts into slots 2, 3 and 4 in that
        // order; slot 5 is the fragment container found by id, and slot 0 is the scroll root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_month_year_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_month_year_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 5);
    }
    public MarketFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MarketFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one per included binding, matching indices
        // 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (ExpenseTabsBinding) bindings[4]
                , (ApprovalStatusBindingBase) bindings[3]
                , (FilterTopBinding) bindings[2]
                , (FragmentContainerView) bindings[5]
        );
        // Registering each child lets its changes report back to this binding through
        // onFieldChange.
        this.setContainedBinding(this.filterMonthYear);
        this.setContainedBinding(this.filterStatus);
        this.setContainedBinding(this.filterTop);
        this.scrollContainer = (NestedScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.marketContainer = (LinearLayout) bindings[1];
        this.marketContainer.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 has no child behind it and serves only to force the next pass.
            dirtyFlags = 0x8L;
        }
        // The children are invalidated as well, because executeBindings only asks them to run
        // their own pending work.
        filterTop.invalidateAll();
        filterStatus.invalidateAll();
        filterMonthYear.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in any included layout counts, so the screen reports pending work while
        // any child still has some.
        if (filterTop.hasPendingBindings()) {
            return true;
        }
        if (filterStatus.hasPendingBindings()) {
            return true;
        }
        if (filterMonthYear.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFilterTop((FilterTopBinding) object, fieldId);
            case 1:
                return onChangeFilterStatus((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return onChangeFilterMonthYear((MonthYearFilterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterTop(FilterTopBinding object, int fieldId) {
        // fieldId 0 is the whole-object change; any other field id is ignored and returns false,
        // leaving no bit set.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterStatus(ApprovalStatusBindingBase object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterMonthYear(MonthYearFilterBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets lifecycle-aware values inside the filters observe the same
        // owner as this screen.
        filterTop.setLifecycleOwner(lifecycleOwner);
        filterStatus.setLifecycleOwner(lifecycleOwner);
        filterMonthYear.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bit is read here: whatever was set, the pass clears all of them and lets each
            // child refresh itself.
            dirtyFlags = 0L;
        }
        executeBindingsOn(filterTop);
        executeBindingsOn(filterStatus);
        executeBindingsOn(filterMonthYear);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): filterTop
        flag 1 (0x2L): filterStatus
        flag 2 (0x4L): filterMonthYear
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are defined, so every id is refused.
        return false;
    }
}
