/*
 * Binds a filter dialog layout in which three included filter layouts sit inside a scroll view,
 * and copies the start and end dates of the view model's selected report into the included header
 * binding. Setting the view model, or a change reported by an observed object, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, reads the
 * selected-report LiveData, re-registers its observers and pushes only the dates whose bits are
 * set. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also pass
 * through to all three included bindings.
 */
package com.dalveno.generic.binding;

import android.view.View;

public class AttendanceMonthlyReportFilterDialogFragmentBinding extends com.dalveno.generic.binding.AttendanceBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        // Sized for the five slots mapBindings fills. The three included layouts hang under the
        // view in slot 1 and take slots 2, 3 and 4 of the bindings array.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(1, 
            new String[] {"filter_top_layout", "filter_status_layout", "filter_date_range_layout"},
            new int[] {2, 3, 4},
            new int[] {com.dalveno.seliconPlus.rangs.R.layout.filter_top_layout,
                com.dalveno.seliconPlus.rangs.R.layout.filter_status_layout,
                com.dalveno.seliconPlus.rangs.R.layout.filter_date_range_layout});
        // Null because no view here is looked up by id; every bound view is found through its
        // layout tag or as an include.
        VIEWS_WITH_IDS = null;
    }
    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout containerLayout;

    public AttendanceMonthlyReportFilterDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a 5-slot array: 0 is the scroll view, 1 the
        // container layout, and 2 to 4 are the included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private AttendanceMonthlyReportFilterDialogFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 5 matches the observer slots 0 to 4 that onFieldChange
        // dispatches. The include bindings are passed in slot order 4, 3, 2 to fit the superclass
        // parameter order.
        super(bindingComponent, root, 5
            , (com.dalveno.generic.binding.DateRangeBaseBinding) bindings[4]
            , (com.dalveno.generic.binding.ApprovalStatusBindingBase) bindings[3]
            , (com.dalveno.generic.binding.DoneCancelBinding) bindings[2]
            );
        // Registers each included binding as contained by this one, so its rebinds are driven from
        // this binding's pass.
        setContainedBinding(this.includeHeader);
        setContainedBinding(this.includeFooter);
        setContainedBinding(this.includeActions);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the invalidate-all bit 0x100 is inside both
                // date masks (0x174 and 0x1b4), so the next pass pushes both dates anyway.
                mDirtyFlags = 0x100L;
        }
        includeActions.invalidateAll();
        includeFooter.invalidateAll();
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first, then each include. Any pending work in one of
            // them is enough to return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeActions.hasPendingBindings()) {
            return true;
        }
        if (includeFooter.hasPendingBindings()) {
            return true;
        }
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 67 is the variable id this layout uses for the view model. Any other id returns false,
        // which tells the caller the variable does not belong to this layout.
        if (67 == variableId) {
            setViewModel((com.dalveno.generic.ui.attendance.MonthlyReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.dalveno.generic.ui.attendance.MonthlyReportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is inside 0x1f4, 0x174 and 0x1b4. A new view model therefore re-reads the
            // LiveData and refreshes both dates.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration.
        // executeBindings registers slot 2 for the selected-report LiveData and slot 4 for its
        // current value. Returning true marks this binding dirty so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFilterTop((com.dalveno.generic.binding.DoneCancelBinding) object, fieldId);
            case 1 :
                return onChangeFilterStatus((com.dalveno.generic.binding.ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onChangeLiveData((androidx.lifecycle.LiveData<com.dalveno.generic.bindable.DateRangeFilter>) object, fieldId);
            case 3 :
                return onChangeFilterDateRange((com.dalveno.generic.binding.DateRangeBaseBinding) object, fieldId);
            case 4 :
                return onChangeData((com.dalveno.generic.bindable.DateRangeFilter) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means every property of the observed object changed. Only that case sets a bit
     * here.
     */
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
    /**
     * Fires when the selected-report LiveData emits. Bit 0x4 is in every date mask, so both dates
     * are re-read from the new value.
     */
    private boolean onChangeLiveData(androidx.lifecycle.LiveData<com.dalveno.generic.bindable.DateRangeFilter> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterDateRange(com.dalveno.generic.binding.DateRangeBaseBinding FilterDateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x10, which refreshes both dates. Ids 58 and 16 are startDate and endDate
     * alone. Example: an endDate change sets 0x80; 0x80 & 0x174 is 0 and 0x80 & 0x1b4 is 0x80, so
     * only setEndDate runs.
     */
    private boolean onChangeData(com.dalveno.generic.bindable.DateRangeFilter Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to each include, so LiveData inside them is observed on the same
        // lifecycle as here.
        super.setLifecycleOwner(lifecycleOwner);
        includeActions.setLifecycleOwner(lifecycleOwner);
        includeFooter.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives while binding runs then
        // sets fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Calendar dataEndDate = null;
        com.dalveno.generic.ui.attendance.MonthlyReportViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<com.dalveno.generic.bindable.DateRangeFilter> liveDataSelectedReport = null;
        com.dalveno.generic.bindable.DateRangeFilter liveDataSelectedReportValue = null;
        java.util.Calendar dataStartDate = null;
        java.util.Calendar dataValueEndDate = null;
        java.util.Calendar dataValueStartDate = null;

        // 0x1f4 is the union of every bit that can affect either date: LiveData, value, view
        // model, startDate, endDate and invalidate-all.
        if ((dirtyFlags & 0x1f4L) != 0) {



                if (viewModel != null) {
                    // read viewModel.selectedReport
                    liveDataSelectedReport = viewModel.getSelectedReport();
                }
                // Moves the LiveData observer in slot 2 to the current view model's LiveData, or
                // drops it when there is none. Later emissions then reach onChangeLiveData.
                updateLiveDataRegistration(2, liveDataSelectedReport);


                if (liveDataSelectedReport != null) {
                    // read viewModel.selectedReport.getValue()
                    liveDataSelectedReportValue = liveDataSelectedReport.getValue();
                }
                // Watches the current DateRangeFilter in slot 4 so its property changes reach
                // onChangeData. Passing null clears the old registration.
                updateRegistration(4, liveDataSelectedReportValue);


                // Reads startDate only when a start-related bit is set, so an endDate-only change
                // skips it.
                if ((dirtyFlags & 0x174L) != 0) {
                        if (liveDataSelectedReportValue != null) {
                            // read viewModel.selectedReport.getValue().startDate
                            dataValueStartDate = liveDataSelectedReportValue.getStartDate();
                        }
                }
                if ((dirtyFlags & 0x1b4L) != 0) {
                        if (liveDataSelectedReportValue != null) {
                            // read viewModel.selectedReport.getValue().endDate
                            dataValueEndDate = liveDataSelectedReportValue.getEndDate();
                        }
                }
                // With no view model or no current value the date stays null, and null is what the
                // header receives.
                if ((dirtyFlags & 0x174L) != 0) {
                        dataStartDate = dataValueStartDate;
                }
                if ((dirtyFlags & 0x1b4L) != 0) {
                        dataEndDate = dataValueEndDate;
                }
        }
        // Both masks are subsets of 0x1f4, so the dates used here were computed in the block
        // above.
        if ((dirtyFlags & 0x174L) != 0) {
            this.includeHeader.setStartDate(dataStartDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {
            this.includeHeader.setEndDate(dataEndDate);
        }
        // Runs the includes' pending bindings after this binding's own values are in place,
        // including the dates just set on the header.
        executeBindingsOn(includeActions);
        executeBindingsOn(includeFooter);
        executeBindingsOn(includeHeader);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterTop._all
        flag 1 (0x2L): filterStatus._all
        flag 2 (0x4L): liveData
        flag 3 (0x8L): filterDateRange._all
        flag 4 (0x10L): data._all
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): data.startDate
        flag 7 (0x80L): data.endDate
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
