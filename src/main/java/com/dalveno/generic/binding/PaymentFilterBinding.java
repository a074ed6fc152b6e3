/*
 * Binds a payment filter screen to a PaymentFilterViewModel. It observes the model's filter
 * LiveData and the RangeFilter that LiveData holds, and passes the range's start and end dates to
 * one included layout; all three included layouts receive the lifecycle owner and are refreshed
 * together with this one. Replacing the range, changing one of its properties, calling setPayment
 * or calling invalidateAll each sets its own dirty bit. executeBindings then renews both
 * registrations and refreshes only the dates those bits call for.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class PaymentFilterBinding extends PaymentBinding {

    private static final ViewDataBinding.IncludedLayouts includeInfo;

    private static final android.util.SparseIntArray viewIds;

    /**
     * Bits 0x1 to 0x10 follow local slots 0 to 4, 0x20 is setPayment, 0x40 and 0x80 come from two
     * range property ids, and 0x100 is invalidateAll.
     */
    private long dirtyFlags;

    private final android.widget.ScrollView scrollView;

    private final android.widget.LinearLayout contentLayout;

    static {
        // The three included layouts sit inside the view at index 1 and take binding indices 2 to
        // 4; because viewIds is null, no id-only views are mapped.
        includeInfo = new ViewDataBinding.IncludedLayouts(5);
        includeInfo.setIncludes(
            1,
            new String[] {
                    "filter_top_layout", "filter_status_layout", "filter_date_range_layout"
            },
            new int[] {
                    2, 3, 4
            },
            new int[] {
                    com.dalveno.seliconPlus.rangs.R.layout.filter_top_layout,
                    com.dalveno.seliconPlus.rangs.R.layout.filter_status_layout,
                    com.dalveno.seliconPlus.rangs.R.layout.filter_date_range_layout
            }
        );
        viewIds = null;
    }

    public PaymentFilterBinding(androidx.databinding.DataBindingComponent bindingComponent,
        View root) {
        this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                includeInfo,
                viewIds
            )
        );
    }

    private PaymentFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Five local observable slots, matching cases 0 to 4 in onFieldChange.
        super(
            bindingComponent,
            root,
            5,
            (com.dalveno.generic.binding.DateRangeBaseBinding) bindings[4],
            (com.dalveno.generic.binding.ApprovalStatusBindingBase) bindings[3],
            (com.dalveno.generic.binding.FilterTopBinding) bindings[2]
        );
        this.dirtyFlags = -1L;
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.statusSpinner);
        setContainedBinding(this.topFilter);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeDateRangeFilter(
        com.dalveno.generic.binding.DateRangeBaseBinding DateRangeFilter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeStatusFilter(
        com.dalveno.generic.binding.ApprovalStatusBindingBase StatusFilter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeTopFilter(
        com.dalveno.generic.binding.FilterTopBinding TopFilter,
        int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeFilterData(
        androidx.lifecycle.LiveData<com.dalveno.generic.bindable.RangeFilter> FilterData,
        int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeDateRange(
        com.dalveno.generic.bindable.RangeFilter DateRange, int fieldId) {
        // 0 is the whole object; 58 and 16 are generated property ids of the range
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        // Bit 0x40 is in the start-date mask 0x174 but not in the end-date mask 0x1b4, so a change
        // reported with id 58 refreshes only the start date; id 16 sets 0x80, which works the
        // other way round.
        if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        // Any other property id of the range returns false and requests no pass.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeTopFilter(
                (com.dalveno.generic.binding.FilterTopBinding) object,
                fieldId
            );
        case 1:
            return onChangeStatusFilter(
                (com.dalveno.generic.binding.ApprovalStatusBindingBase) object,
                fieldId
            );
        case 2:
            return onChangeFilterData(
                (androidx.lifecycle.LiveData<com.dalveno.generic.bindable.RangeFilter>) object,
                fieldId
            );
        case 3:
            return onChangeDateRangeFilter(
                (com.dalveno.generic.binding.DateRangeBaseBinding) object,
                fieldId
            );
        case 4:
            return onChangeDateRange(
                (com.dalveno.generic.bindable.RangeFilter) object,
                fieldId
            );
        default:
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded to each included binding so that their LiveData observers run
        // under the same lifecycle.
        this.topFilter.setLifecycleOwner(lifecycleOwner);
        this.statusSpinner.setLifecycleOwner(lifecycleOwner);
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 67 is accepted; any other id returns false.
        if (67 == variableId) {
            setPayment((com.dalveno.generic.ui.payment.PaymentFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPayment(com.dalveno.generic.ui.payment.PaymentFilterViewModel Payment) {
        this.payment = Payment;
        synchronized (this) {
            // Bit 0x20 is in 0x1f4, 0x174 and 0x1b4, so a new view model rereads the range and
            // refreshes both dates.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change during the pass sets new
            // bits for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.Calendar dateRangeStartDate = null;
        java.util.Calendar dateRangeEndDate = null;
        androidx.lifecycle.LiveData<com.dalveno.generic.bindable.RangeFilter> filterLiveData = null;
        com.dalveno.generic.ui.payment.PaymentFilterViewModel payment = this.payment;
        com.dalveno.generic.bindable.RangeFilter dateRange = null;
        // This mask covers 0x4, 0x10, 0x20, 0x40, 0x80 and 0x100; the included-layout bits 0x1,
        // 0x2 and 0x8 lie outside it, so those bits alone reread nothing.
        if ((dirtyFlags & 0x1f4L) != 0) {
            if (payment != null) {
                filterLiveData = payment.getFilterLiveData();
            }
            updateLiveDataRegistration(2, filterLiveData);
            if (filterLiveData != null) {
                dateRange = filterLiveData.getValue();
            }
            // Registers slot 4 on whichever RangeFilter the LiveData holds now and drops the
            // previous one, so property changes of a replaced range no longer reach
            // onChangeDateRange; a null range simply unregisters.
            updateRegistration(4, dateRange);
            // Example: id 16 alone leaves flags at 0x80. Then 0x80 & 0x174 = 0 skips the start
            // date, 0x80 & 0x1b4 = 0x80 rereads the end date, and only setEndDate runs below.
            if ((dirtyFlags & 0x174L) != 0) {
                if (dateRange != null) {
                    dateRangeStartDate = dateRange.getStartDate();
                }
            }
            if ((dirtyFlags & 0x1b4L) != 0) {
                if (dateRange != null) {
                    dateRangeEndDate = dateRange.getEndDate();
                }
            }
        }
        if ((dirtyFlags & 0x174L) != 0) {
            this.headerInclude.setStartDate(dateRangeStartDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {
            this.headerInclude.setEndDate(dateRangeEndDate);
        }
        // Runs the included layouts' pending bindings after the dates were passed to them, so
        // everything updates in this same pass.
        ViewDataBinding.executeBindingsOn(topFilter);
        ViewDataBinding.executeBindingsOn(statusSpinner);
        ViewDataBinding.executeBindingsOn(headerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.topFilter.hasPendingBindings()) {
            return true;
        }
        if (this.statusSpinner.hasPendingBindings()) {
            return true;
        }
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x100, which is in every mask above, then fully invalidates the three includes.
            dirtyFlags = 0x100L;
        }
        this.topFilter.invalidateAll();
        this.statusSpinner.invalidateAll();
        this.headerInclude.invalidateAll();
        requestRebind();
    }
}
