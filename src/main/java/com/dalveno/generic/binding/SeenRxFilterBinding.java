/*
 * Binds a SeenRx filter screen, three included filter layouts plus a fragment container in a
 * scroll view, to a SeenRxFilterViewModel. Five objects are observed under local field ids 0 to 4:
 * the three included bindings, the model's filter LiveData and the EventFilter it holds, and each
 * change sets its own dirty bit. A pass reads the current EventFilter, re-registers both observers
 * and hands its start and end dates to filterTopBinding before running all three included
 * bindings. Invalidation, the lifecycle owner and pending checks also reach the included bindings.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.EventFilter;
import com.dalveno.generic.ui.seenRx.SeenRxFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class SeenRxFilterBinding extends SeenRxBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private long dirtyFlags;

    static {
        // The three layouts are included under the content layout at slot 1 as slots 2 to 4. The
        // fragment container id maps to slot 5, and slot 0 is the root scroll view.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        includes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        SparseIntArray sivewsWithIds = new SparseIntArray();
        sViewsWithIds = sivewsWithIds;
        sivewsWithIds.put(R.id.market_fragment_container, 5);
    }

    public SeenRxFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SeenRxFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field ids 0 to 4 are reserved for the five observed objects that onFieldChange
        // handles.
        super(bindingComponent, root, 5, (DateRangeBaseBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3], (FilterTopBinding) bindings[2], (FragmentContainerView) bindings[5]);
        this.dirtyFlags = -1L;
        // Marking each included binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.filterTopBinding);
        setContainedBinding(this.filterStatusBinding);
        setContainedBinding(this.filterDateBinding);
        ScrollView scrollView = (ScrollView) bindings[0];
        this.scrollView = scrollView;
        scrollView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeDateRangeLayout(DateRangeBaseBinding dateRangeLayout, int fieldId) {
        // Id 0 means the whole observed object changed; any other field id is ignored.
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

    private boolean onChangeFilterData(LiveData<EventFilter> filterData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterModel(EventFilter filterModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        // Property id 58 sets bit 64, which is used only for the start date, and id 16 sets bit
        // 128, which is used only for the end date.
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
                return onChangeFilterModel((EventFilter) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included bindings need the owner for their LiveData to deliver values.
        this.filterDateBinding.setLifecycleOwner(owner);
        this.filterStatusBinding.setLifecycleOwner(owner);
        this.filterTopBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setSeenRxHandler((SeenRxFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSeenRxHandler(SeenRxFilterViewModel seenRxHandler) {
        this.seenRxHandler = seenRxHandler;
        synchronized (this) {
            // Bit 32 sits in all three masks in executeBindings, so a new model causes its filter
            // to be re-read and both dates to be reset.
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
        SeenRxFilterViewModel seenRxHandler = this.seenRxHandler;
        // 500 is bits 4, 16, 32, 64, 128 and 256. Bits 1, 2 and 8 from the included layouts are
        // left out, so those changes only make the included bindings run at the end.
        if ((500 & dirtyFlags) != 0) {
            LiveData<EventFilter> liveData;
            if (seenRxHandler != null) {
                liveData = seenRxHandler.getFilterLiveData();
            } else {
                liveData = null;
            }
            // Re-registering on each pass moves the observers to the current LiveData under id 2
            // and to its current EventFilter under id 4. With a null model or a null value,
            // nothing stays registered.
            updateLiveDataRegistration(2, liveData);
            EventFilter eventFilter;
            if (liveData != null) {
                eventFilter = liveData.getValue();
            } else {
                eventFilter = null;
            }
            updateRegistration(4, eventFilter);
            // For example, a change to property 16 gives flags 128. 372&128 is 0, so the start
            // date is skipped, while 436&128 is 128, so only the end date is read and set. A null
            // EventFilter passes null dates.
            if ((372 & dirtyFlags) != 0 && eventFilter != null) {
                startDate = eventFilter.getStartDate();
            } else {
                startDate = null;
            }
            if ((436 & dirtyFlags) != 0 && eventFilter != null) {
                endDate = eventFilter.getEndDate();
            } else {
                endDate = null;
            }
        } else {
            // Both date masks are subsets of 500, so these nulls never reach the setters.
            startDate = null;
            endDate = null;
        }
        if ((372 & dirtyFlags) != 0) {
            this.filterTopBinding.setStartDate(startDate);
        }
        if ((436 & dirtyFlags) != 0) {
            this.filterTopBinding.setEndDate(endDate);
        }
        ViewDataBinding.executeBindingsOn(this.filterDateBinding);
        ViewDataBinding.executeBindingsOn(this.filterStatusBinding);
        ViewDataBinding.executeBindingsOn(this.filterTopBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if this binding or any included binding still has pending work.
        return this.filterDateBinding.hasPendingBindings() || this.filterStatusBinding.hasPendingBindings() || this.filterTopBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 lies in every mask, so the next pass is a full refresh.
            this.dirtyFlags = 256L;
        }
        this.filterDateBinding.invalidateAll();
        this.filterStatusBinding.invalidateAll();
        this.filterTopBinding.invalidateAll();
        requestRebind();
    }
}
