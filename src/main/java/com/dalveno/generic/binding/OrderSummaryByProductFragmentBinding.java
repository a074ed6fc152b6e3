/*
 * Toggles a pie chart and an included no-data layout from the view model's product summaries, and
 * passes the filter's start and end dates to an included date-range layout. Each of three sources
 * sets its own dirty bits: the filter LiveData, the ContactFilter it holds and the summaries
 * LiveData. executeBindings copies and clears the bits, then re-reads and re-registers only the
 * sources whose masks match, so a change to one date does not rewrite the other. The included
 * bindings share this binding's lifecycle owner, invalidation and pending state, and they run at
 * the end of each pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.order.OrderSummaryViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Calendar;
import java.util.List;

/**
 * Pie pieChart of order summaries by product, with included date range and no-data layouts. Slots: 0
 * filter LiveData, 1 product summaries LiveData, 2 the ContactFilter object itself.
 */
public class OrderSummaryByProductFragmentBinding extends OrderSummaryByProductFragmentBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final LinearLayout containerLayout;
    private final LinearLayout contentLayout;
    private final DateRangeBinding dateRange;
    /**
     * Bits: 1 filter LiveData, 2 summaries LiveData, 4 whole ContactFilter, 8 view model, 16
     * ContactFilter field 58, 32 ContactFilter field 16, 64 full invalidation.
     */
    private long dirtyFlags = -1;
    private final NoDataLayoutBinding noDataLayout;
    private final ScrollView scrollView;

    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(1, new String[]{"view_date_range_layout"}, new int[]{4}, new int[]{R.layout.view_date_range_layout});
        includes.setIncludes(2, new String[]{"no_data_layout"}, new int[]{5}, new int[]{R.layout.no_data_layout});
        // Maps R.id.ll_data to slot 6 so mapBindings captures that plain layout for the base
        // class.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_data, 6);
    }

    public OrderSummaryByProductFragmentBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, includes, viewIds));
    }

    private OrderSummaryByProductFragmentBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 3 is the chart and slot 6 the data layout; the 3 declares the observable slots that
        // onFieldChange handles.
        super(component, view, 3, (PieChart) bindings[3], (LinearLayout) bindings[6]);
        this.pieChart.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dateRange = (DateRangeBinding) bindings[4];
        setContainedBinding(this.dateRange);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.noDataLayout = (NoDataLayoutBinding) bindings[5];
        setContainedBinding(this.noDataLayout);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dateRange.setLifecycleOwner(lifecycleOwner);
        this.noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.dateRange.hasPendingBindings()) {
            return true;
        }
        if (this.noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        this.dateRange.invalidateAll();
        this.noDataLayout.invalidateAll();
        requestRebind();
    }

    private boolean onChangeDateRange(LiveData<ContactFilter> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeSummaryData(LiveData<List<OrderSummaryByProductDTO>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Field id 58 sets bit 16, which only the start-date mask 93 contains, and field id 16 sets
     * bit 32, which only the end-date mask 109 contains. Field id 0 sets bit 4, which both masks
     * contain.
     */
    private boolean onChangeDateRangeViewModel(ContactFilter contactFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId != 16) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeDateRange((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeSummaryData((LiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeDateRangeViewModel((ContactFilter) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setViewModel((OrderSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.dalveno.generic.binding.OrderSummaryByProductFragmentBindingBase
    public void setViewModel(OrderSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        com.dalveno.generic.ui.order.OrderSummaryViewModel orderSummaryViewModel = this.viewModel;
        boolean hasItems = false;
        List<OrderSummaryByProductDTO> list = null;
        Calendar startDate = null;
        Calendar endDate;
        boolean isEmpty;
        // Mask 127 is every bit. Inside it, mask 125 (all but bit 2) selects the filter work and
        // mask 74 (bits 2, 8 and 64) selects the summaries.
        if ((flags & 127) != 0) {
            if ((flags & 125) != 0) {
                LiveData<ContactFilter> filterLiveData;
                if (orderSummaryViewModel != null) {
                    filterLiveData = orderSummaryViewModel.getFilter();
                } else {
                    filterLiveData = null;
                }
                // Slot 0 follows the current filter LiveData and slot 2 then follows the
                // ContactFilter it holds, so both replacing the filter and editing its dates come
                // back through onFieldChange; passing null drops the earlier observer.
                updateLiveDataRegistration(0, filterLiveData);
                ContactFilter contactFilter;
                if (filterLiveData != null) {
                    contactFilter = filterLiveData.getValue();
                } else {
                    contactFilter = null;
                }
                updateRegistration(2, contactFilter);
                // For example, a field-16 change gives flags 32. Since 32 & 93 is 0, startDate is
                // neither read nor pushed, while 32 & 109 is 32, so only the end date is re-read
                // and set.
                if ((flags & 93) != 0 && contactFilter != null) {
                    startDate = contactFilter.getStartDate();
                } else {
                    startDate = null;
                }
                endDate = (flags & 109) != 0 && contactFilter != null ? contactFilter.getEndDate() : null;
            } else {
                endDate = null;
                startDate = null;
            }
            if ((flags & 74) != 0) {
                LiveData<List<OrderSummaryByProductDTO>> summaryLiveData;
                if (orderSummaryViewModel != null) {
                    summaryLiveData = orderSummaryViewModel.getProductSummaries();
                } else {
                    summaryLiveData = null;
                }
                updateLiveDataRegistration(1, summaryLiveData);
                if (summaryLiveData != null) {
                    list = summaryLiveData.getValue();
                }
                // isEmpty and hasItems come from the same list; a null LiveData or value leaves
                // the list null for both helpers.
                isEmpty = CommonUtils.isEmpty(list);
                hasItems = CommonUtils.isNotEmpty(list);
            } else {
                isEmpty = false;
            }
        } else {
            endDate = null;
            isEmpty = false;
        }
        if ((flags & 74) != 0) {
            // Chart visibility and the no-data flag are updated together on any summaries, view
            // model or full-invalidation change.
            ViewBindingAdapters.setVisibleIf(this.pieChart, Boolean.valueOf(hasItems));
            this.noDataLayout.setEmpty(Boolean.valueOf(isEmpty));
        }
        if ((flags & 93) != 0) {
            this.dateRange.setStartDate(startDate);
        }
        if ((flags & 109) != 0) {
            this.dateRange.setEndDate(endDate);
        }
        // The included bindings run after the dates and the empty flag were handed to them, so
        // those values apply in this same pass.
        ViewDataBinding.executeBindingsOn(this.dateRange);
        ViewDataBinding.executeBindingsOn(this.noDataLayout);
    }
}
