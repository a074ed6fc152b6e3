/*
 * Binds a market prescription summary screen: a date range header fed from a shared filter, and a
 * no-data panel fed from the summary list. Three local fields are observed: 0 is the view model's
 * summaries LiveData, 1 is the current MarketFilter object and 2 is the listener's filter
 * LiveData, and each is registered again during executeBindings. Setters and change callbacks OR
 * bits into dirtyFlags, and executeBindings uses masks so that a change to one filter property
 * updates only the matching date. It then runs the bindings of both included layouts.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.generic.ui.prescription.PrescriptionSharedViewModel;
import com.dalveno.generic.ui.prescription.PrescriptionSummaryViewModel;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class PrescriptionSummaryByMarketFragmentBinding extends PrescriptionSummaryByMarketFragmentBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // The include table has six slots: the view in slot 1 holds view_date_range_layout, bound
        // into slot 3, and the view in slot 2 holds no_data_layout, bound into slot 4. The view
        // with id ll_data is mapped to slot 5 and passed to the base class.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        String[] includeIncludedLayouts1 = new String[]{"view_date_range_layout"};
        int[] includeLayoutIds = new int[]{3};
        int[] layoutIds1 = new int[]{R.layout.view_date_range_layout};

        String[] includeIncludedLayouts2 = new String[]{"no_data_layout"};
        int[] includeLayoutIds2 = new int[]{4};
        int[] layoutIds2 = new int[]{R.layout.no_data_layout};

        INCLUDES.setIncludes(1, includeIncludedLayouts1, includeLayoutIds, layoutIds1);
        INCLUDES.setIncludes(2, includeIncludedLayouts2, includeLayoutIds2, layoutIds2);
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.ll_data, 5);
    }

    @NonNull
    private final NoDataLayoutBinding noDataLayout;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.LinearLayout summaryLayout;
    @NonNull
    private final DateRangeBinding dateRange;

    public PrescriptionSummaryByMarketFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private PrescriptionSummaryByMarketFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three cases in onFieldChange.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[5]
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.dateRange = (DateRangeBinding) bindings[3];
        this.setContainedBinding(this.dateRange);
        this.summaryLayout = (android.widget.LinearLayout) bindings[2];
        this.summaryLayout.setTag(null);
        this.noDataLayout = (NoDataLayoutBinding) bindings[4];
        this.setContainedBinding(this.noDataLayout);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @return True if the data binding has any pending changes, false otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout also counts as pending here.
        if (dateRange.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Rebinds all the expressions targeting this binding with new values.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        // Both included layouts are invalidated as well, so a full rebind reaches them when
        // executeBindingsOn runs.
        dateRange.invalidateAll();
        noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingId) {
        switch (localFieldId) {
            case 0:
                return onChangeCalendarData((LiveData<List<com.dalveno.generic.dto.MarketRxCalendarDTO>>) variable, bindingId);
            case 1:
                return onChangeFilter((MarketFilter) variable, bindingId);
            case 2:
                return onChangeFilterLiveData((LiveData<MarketFilter>) variable, bindingId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        dateRange.setLifecycleOwner(lifecycleOwner);
        noDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (37 == variableId) {
            // Id 37 carries the shared view model stored as listener and id 67 the summary view
            // model; any other id returns false.
            setListener((PrescriptionSharedViewModel) variable);
        } else if (67 == variableId) {
            setViewModel((PrescriptionSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(@Nullable PrescriptionSharedViewModel listener) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PrescriptionSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    private boolean onChangeCalendarData(LiveData<List<com.dalveno.generic.dto.MarketRxCalendarDTO>> p, int Variable) {
        switch (Variable) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean onChangeFilter(MarketFilter f, int Variable) {
        // Property 0 marks the whole filter as changed (0x2), while properties 58 and 16 set 0x20
        // and 0x40, which executeBindings ties to the end date and the start date respectively;
        // any other property is ignored.
        switch (Variable) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 58: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 16: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean onChangeFilterLiveData(LiveData<MarketFilter> p, int Variable) {
        switch (Variable) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PrescriptionSummaryViewModel viewModel = this.viewModel;
        PrescriptionSharedViewModel listener = this.listener;
        boolean empty = false;
        Calendar toDate = null;
        Calendar fromDate = null;
        // Mask 0x89 means full rebind, view model or summaries LiveData; the empty flag comes from
        // CommonUtils.isEmpty on the list value, which is null when there is no view model or no
        // value yet.
        if ((dirtyFlags & 0x89L) != 0) {
            LiveData<List<MarketRxCalendarDTO>> calendarList = null;
            if (viewModel != null) {
                calendarList = viewModel.getSummaries();
            }
            updateLiveDataRegistration(0, calendarList);
            List<MarketRxCalendarDTO> calendarListValue = (calendarList != null) ? calendarList.getValue() : null;
            empty = CommonUtils.isEmpty(calendarListValue);
        }
        // Mask 0xf6 covers every bit that can change the filter: listener, filter LiveData, the
        // filter object and its two date properties, plus full rebind.
        if ((dirtyFlags & 0xf6L) != 0) {
            LiveData<MarketFilter> marketFilter = null;
            if (listener != null) {
                marketFilter = listener.getFilterLiveData();
            }
            updateLiveDataRegistration(2, marketFilter);
            MarketFilter marketFilterValue = (marketFilter != null) ? marketFilter.getValue() : null;
            // Registering the filter value itself lets property notifications from the current
            // MarketFilter reach onChangeFilter; when the LiveData yields a new object, the old
            // one stops being observed.
            updateRegistration(1, marketFilterValue);
            // Mask 0xb6 leaves out 0x40 and mask 0xd6 leaves out 0x20. For example, a property 58
            // change alone gives 0x20, which passes 0xf6 and 0xb6 but not 0xd6, so only the end
            // date is read and pushed.
            if ((dirtyFlags & 0xb6L) != 0) {
                toDate = (marketFilterValue != null) ? marketFilterValue.getEndDate() : null;
            }
            if ((dirtyFlags & 0xd6L) != 0) {
                fromDate = (marketFilterValue != null) ? marketFilterValue.getStartDate() : null;
            }
        }
        if ((dirtyFlags & 0xb6L) != 0) {
            // The dates are handed to the date range binding, which applies them when
            // executeBindingsOn runs below.
            this.dateRange.setEndDate(toDate);
        }
        if ((dirtyFlags & 0xd6L) != 0) {
            this.dateRange.setStartDate(fromDate);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            this.noDataLayout.setEmpty(empty);
        }
        // Both included bindings are executed on every pass, outside the masks, so their pending
        // values are applied now.
        ViewDataBinding.executeBindingsOn(this.dateRange);
        ViewDataBinding.executeBindingsOn(this.noDataLayout);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 0x80.
     */
    private long dirtyFlags = -1;
}
