/*
 * Binds a month/year filter page: three included layouts inside a nested scroll view, plus a
 * fragment container found by id. The layout declares no variables, so executeBindings only clears
 * its bits and runs the included bindings. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each pass through to all three includes, and observed changes in slots 0 to 2 only set bits.
 */
package com.dalveno.generic.binding;

import android.view.View;

public class MonthYearFilterBinding extends com.dalveno.generic.binding.PageContainerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        // Six slots: 0 scroll view, 1 container, 2 to 4 the three includes under the view in slot
        // 1, and 5 the fragment container.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(1, 
            new String[] {"filter_top_layout", "filter_status_layout", "filter_month_year_layout"},
            new int[] {2, 3, 4},
            new int[] {com.dalveno.seliconPlus.rangs.R.layout.filter_top_layout,
                com.dalveno.seliconPlus.rangs.R.layout.filter_status_layout,
                com.dalveno.seliconPlus.rangs.R.layout.filter_month_year_layout});
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // The fragment container has no binding tag, so it is found by its id and placed in slot
        // 5.
        VIEWS_WITH_IDS.put(com.dalveno.seliconPlus.rangs.R.id.market_fragment_container, 5);
    }
    private final androidx.core.widget.NestedScrollView scrollView;
    private final android.widget.LinearLayout containerLayout;

    public MonthYearFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private MonthYearFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches slots 0 to 2 in onFieldChange. Includes are passed
        // from slots 4, 3, 2, followed by the fragment container from slot 5.
        super(bindingComponent, root, 3
            , (com.dalveno.generic.binding.ExpenseTabsBinding) bindings[4]
            , (com.dalveno.generic.binding.ApprovalStatusBindingBase) bindings[3]
            , (com.dalveno.generic.binding.FilterTopBinding) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            );
        // Marks each include as contained so its rebinds run under this binding's pass.
        setContainedBinding(this.layoutButtons);
        setContainedBinding(this.layoutStatus);
        setContainedBinding(this.layoutDate);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It only makes hasPendingBindings true until the
                // next pass clears it.
                mDirtyFlags = 0x8L;
        }
        layoutDate.invalidateAll();
        layoutStatus.invalidateAll();
        layoutButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any include with pending work counts as pending for this page.
        if (layoutDate.hasPendingBindings()) {
            return true;
        }
        if (layoutStatus.hasPendingBindings()) {
            return true;
        }
        if (layoutButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot sets its own bit on a whole-object change (fieldId 0) and returns true so a
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterTop((com.dalveno.generic.binding.DoneCancelBinding) object, fieldId);
            case 1 :
                return onChangeFilterStatus((com.dalveno.generic.binding.ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onChangeFilterMonthYear((com.dalveno.generic.binding.ExpenseTabsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterTop(com.dalveno.generic.binding.DoneCancelBinding FilterTop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterStatus(com.dalveno.generic.binding.ApprovalStatusBindingBase FilterStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterMonthYear(com.dalveno.generic.binding.ExpenseTabsBinding FilterMonthYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include observes LiveData on the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutDate.setLifecycleOwner(lifecycleOwner);
        layoutStatus.setLifecycleOwner(lifecycleOwner);
        layoutButtons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // No variable values depend on the bits, so they are just reset before the includes are
        // rebound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutDate);
        executeBindingsOn(layoutStatus);
        executeBindingsOn(layoutButtons);
    }
    /**
     * All bits start set. The constructor's invalidateAll replaces this with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDate._all
        flag 1 (0x2L): filterStatus._all
        flag 2 (0x4L): layoutButtons._all
        flag 3 (0x8L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout has no variables to set.
        return false;
    }
}
