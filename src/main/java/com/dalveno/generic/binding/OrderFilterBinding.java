/*
 * Binds an order filter screen, three included layouts plus a fragment container, to an
 * OrderFilterViewModel. Five objects are observed under local field ids 0 to 4: the three included
 * bindings, the model's filter LiveData and the CampaignFilter it holds, and each change sets its
 * own dirty bit. A pass reads the current filter, re-registers both observers, passes its start
 * and end dates to orderHeader, and then runs all three included bindings. Invalidation, the
 * lifecycle owner and pending checks are forwarded to the included bindings.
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
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.ui.order.OrderFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class OrderFilterBinding extends OrderFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView scrollView;
    private final LinearLayout contentLayout;
    private long dirtyFlags;

    static {
        // The three named layouts are included under the content layout at slot 1 and land at
        // slots 2 to 4. The fragment container id takes slot 5, and slot 0 is the root scroll
        // view.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        includes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        SparseIntArray sivewsWithIds = new SparseIntArray();
        sViewsWithIds = sivewsWithIds;
        sivewsWithIds.put(R.id.market_fragment_container, 5);
    }

    public OrderFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field ids are reserved, matching the cases in onFieldChange.
        super(bindingComponent, root, 5, (DateRangeBaseBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3], (FilterTopBinding) bindings[2], (FragmentContainerView) bindings[5]);
        this.dirtyFlags = -1L;
        // Marking each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.orderHeader);
        setContainedBinding(this.container);
        setContainedBinding(this.filterMonthYear);
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.scrollView = nestedScrollView;
        nestedScrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeDateRangeLayout(DateRangeBaseBinding dateRangeLayout, int fieldId) {
        // Field id 0 is the data-binding id for a change to the whole object; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusLayout(ApprovalStatusBindingBase statusLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopLayout(FilterTopBinding topLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterData(LiveData<CampaignFilter> filterData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Besides a whole-object change, two property ids are tracked. Id 58 sets bit 64, which
     * refreshes only the start date, and id 16 sets bit 128, which refreshes only the end date.
     */
    private boolean onChangeFilterModel(CampaignFilter filterModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id to the handler for that observed object; an unknown id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeTopLayout((FilterTopBinding) object, fieldId);
            case 1:
                return onChangeStatusLayout((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return onChangeFilterData((LiveData) object, fieldId);
            case 3:
                return onChangeDateRangeLayout((DateRangeBaseBinding) object, fieldId);
            case 4:
                return onChangeFilterModel((CampaignFilter) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // The included bindings need the owner too, since the LiveData they bind only delivers
        // values once an owner is set.
        super.setLifecycleOwner(owner);
        this.filterMonthYear.setLifecycleOwner(owner);
        this.container.setLifecycleOwner(owner);
        this.orderHeader.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setOrderFragment((OrderFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrderFragment(OrderFilterViewModel orderFragment) {
        this.orderFragment = orderFragment;
        synchronized (this) {
            // Bit 32 lies in every mask that executeBindings checks, so a new view model causes
            // the filter to be re-read and both dates to be reset.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Calendar startDate;
        Calendar endDate;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        OrderFilterViewModel orderFragment = this.orderFragment;
        // 500 covers bits 4, 16, 32, 64, 128 and 256, which are all the changes that can alter the
        // current filter or its dates. Bits 1, 2 and 8, set by the included layouts, skip this
        // block and only lead to the included bindings running below.
        if ((500 & dirtyFlags) != 0) {
            LiveData<CampaignFilter> liveData;
            if (orderFragment != null) {
                liveData = orderFragment.getFilterLiveData();
            } else {
                liveData = null;
            }
            // Moves the LiveData observer to the current model's filter under id 2, and the object
            // observer to that filter's current value under id 4, dropping the earlier
            // registrations. A null leaves nothing registered.
            updateLiveDataRegistration(2, liveData);
            CampaignFilter campaignFilter;
            if (liveData != null) {
                campaignFilter = liveData.getValue();
            } else {
                campaignFilter = null;
            }
            updateRegistration(4, campaignFilter);
            // 372 omits bit 128 and 436 omits bit 64. For example, property 58 gives flags 64:
            // 372&64 is 64, so the start date is read and set, while 436&64 is 0, so the end date
            // is left alone. A null filter sends null dates.
            if ((372 & dirtyFlags) != 0 && campaignFilter != null) {
                startDate = campaignFilter.getStartDate();
            } else {
                startDate = null;
            }
            if ((436 & dirtyFlags) != 0 && campaignFilter != null) {
                endDate = campaignFilter.getEndDate();
            } else {
                endDate = null;
            }
        } else {
            startDate = null;
            endDate = null;
        }
        if ((372 & dirtyFlags) != 0) {
            this.orderHeader.setStartDate(startDate);
        }
        if ((436 & dirtyFlags) != 0) {
            this.orderHeader.setEndDate(endDate);
        }
        ViewDataBinding.executeBindingsOn(this.filterMonthYear);
        ViewDataBinding.executeBindingsOn(this.container);
        ViewDataBinding.executeBindingsOn(this.orderHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.filterMonthYear.hasPendingBindings() || this.container.hasPendingBindings() || this.orderHeader.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 lies in every mask, so the next pass reads the filter and sets both dates.
            this.dirtyFlags = 256L;
        }
        this.filterMonthYear.invalidateAll();
        this.container.invalidateAll();
        this.orderHeader.invalidateAll();
        requestRebind();
    }
}
