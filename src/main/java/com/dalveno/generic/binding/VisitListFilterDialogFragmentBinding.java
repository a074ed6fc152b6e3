/*
 * Connects a VisitFilterViewModel's filter LiveData to three included filter layouts held as
 * header, tabs and footer bindings. The start and end dates of the current DateRangeFilter2 are
 * pushed into the header binding, and then each include runs its own bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to all three includes. Dirty bits are
 * 0x1, 0x2 and 0x8 for the include bindings, 0x4 for the filter LiveData, 0x10 for the filter
 * object as a whole, 0x40 and 0x80 for its field ids 58 and 16, 0x20 for a new view model and
 * 0x100 for a full refresh.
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

import com.dalveno.generic.bindable.DateRangeFilter2;
import com.dalveno.generic.ui.visit.VisitFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class VisitListFilterDialogFragmentBinding extends VisitFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // All three includes sit inside slot 1, the filter container; their bindings are stored in
        // slots 2, 3 and 4 respectively.
        sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    private final ScrollView scrollContainer;
    private final LinearLayout filterContainer;

    public VisitListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VisitListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed local fields, matching local ids 0 to 4 handled by onFieldChange.
        super(bindingComponent, root, 5
                , (DateRangeBaseBinding) bindings[4]
                , (ApprovalStatusBindingBase) bindings[3]
                , (FilterTopBinding) bindings[2]
        );
        // Registers each include as a child of this binding, so their rebind requests go through
        // it.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.tabsBinding);
        setContainedBinding(this.footerBinding);
        this.scrollContainer = (ScrollView) bindings[0];
        this.scrollContainer.setTag(null);
        this.filterContainer = (LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any of the three includes counts as pending here.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (tabsBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask in executeBindings, so a full refresh re-reads both
            // dates; the includes are invalidated too so they rewrite in the same pass.
            mDirtyFlags = 0x100L;
        }
        footerBinding.invalidateAll();
        tabsBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFilterTopBinding((FilterTopBinding) object, fieldId);
            case 1:
                return onChangeSpinnerBinding((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return onChangeFilter((LiveData<DateRangeFilter2>) object, fieldId);
            case 3:
                return onChangeDateRangeBinding((DateRangeBaseBinding) object, fieldId);
            case 4:
                return onChangeDateRangeFilter((DateRangeFilter2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterTopBinding(FilterTopBinding headerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerBinding(ApprovalStatusBindingBase tabsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilter(LiveData<DateRangeFilter2> Filter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateRangeBinding(DateRangeBaseBinding footerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The filter object reports property changes by field id. Id 0 (bit 0x10) refreshes both
     * dates, while ids 58 and 16 set bits that each affect only one date.
     */
    private boolean onChangeDateRangeFilter(DateRangeFilter2 DateRangeFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
        tabsBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setVisitViewModel((VisitFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisitViewModel(VisitFilterViewModel VisitViewModel) {
        this.visitViewModel = VisitViewModel;
        synchronized (this) {
            // Bit 0x20 belongs to every mask below, so a new view model re-reads the filter and
            // both dates.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<DateRangeFilter2> filter = null;
        VisitFilterViewModel visitViewModel = this.visitViewModel;
        Calendar visitViewModelFilterGetGetEndDate = null;
        DateRangeFilter2 visitViewModelFilterGetGet = null;
        Calendar visitViewModelFilterGetGetStartDate = null;

        // 0x1f4 combines 0x100, 0x80, 0x40, 0x20, 0x10 and 0x4, so a change in an include alone
        // (0x1, 0x2, 0x8) skips all filter reads.
        if ((dirtyFlags & 0x1f4L) != 0) {


            if (visitViewModel != null) {
                // read visitViewModel.filter
                filter = visitViewModel.getFilter();
            }
            updateLiveDataRegistration(2, filter);


            if (filter != null) {
                // read visitViewModel.filter.getValue()
                visitViewModelFilterGetGet = filter.getValue();
            }
            // Observes the DateRangeFilter2 value itself as local field 4, so its own property
            // changes reach onChangeDateRangeFilter; a null value drops that observation.
            updateRegistration(4, visitViewModelFilterGetGet);


            // 0x174 leaves out 0x80; for example, a change reported with field id 16 does not
            // re-read the start date.
            if ((dirtyFlags & 0x174L) != 0) {


                if (visitViewModelFilterGetGet != null) {
                    // read visitViewModel.filter.getValue().getStartDate()
                    visitViewModelFilterGetGetStartDate = visitViewModelFilterGetGet.getStartDate();
                }
            }
            // 0x1b4 leaves out 0x40, so a change reported with field id 58 does not re-read the
            // end date.
            if ((dirtyFlags & 0x1b4L) != 0) {


                if (visitViewModelFilterGetGet != null) {
                    // read visitViewModel.filter.getValue().getEndDate()
                    visitViewModelFilterGetGetEndDate = visitViewModelFilterGetGet.getEndDate();
                }
            }
        }
        // Uses the same masks as the reads, so each date is written only in a pass that read it; a
        // null filter value writes null.
        if ((dirtyFlags & 0x174L) != 0) {

            this.headerBinding.setStartDate(visitViewModelFilterGetGetStartDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {

            this.headerBinding.setEndDate(visitViewModelFilterGetGetEndDate);
        }
        // Runs every include's pending bindings right after the dates are pushed, on every pass,
        // so the header shows the new dates in the same frame.
        ViewDataBinding.executeBindingsOn(footerBinding);
        ViewDataBinding.executeBindingsOn(tabsBinding);
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}
