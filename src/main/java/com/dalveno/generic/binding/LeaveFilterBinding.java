/*
 * Binding for the leave filter screen, which nests three included layouts (top buttons, approval
 * status and a date range) inside a scroll view. A LeaveFilterViewModel supplies a LiveData of
 * PeriodFilter, and executeBindings passes the current value's start and end dates down to the
 * date-range binding. Change callbacks set bits in one dirty word, and executeBindings clears it
 * and refreshes only what those bits cover before running each child. Lifecycle owner,
 * invalidation and pending checks are forwarded to all three children.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.bindable.PeriodFilter;
import com.dalveno.generic.ui.leave.LeaveFilterViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class LeaveFilterBinding extends LeaveFilterBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Five view slots: the root scroll view is 0 and the linear layout is 1. Inside slot 1,
        // the three included layouts sit at 2, 3 and 4, in the order filter_top_layout,
        // filter_status_layout, filter_date_range_layout.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout});
        viewsWithIds = null;
    }

    // view
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final LinearLayout layout;
    private long dirtyFlags = -1;

    public LeaveFilterBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private LeaveFilterBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Five observed slots, matching cases 0 to 4 of onFieldChange. The included bindings are
        // taken from slots 4, 3 and 2.
        super(bindingComponent,
                root,
                5,
                (DateRangeBaseBinding) bindings[4],
                (ApprovalStatusBindingBase) bindings[3],
                (FilterTopBinding) bindings[2]);
        // Links each include to this binding so that their rebind requests are routed through it.
        setContainedBinding(this.layoutDate);
        setContainedBinding(this.layoutStatus);
        setContainedBinding(this.layoutButtons);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.layout = (LinearLayout) bindings[1];
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-bind bit and lies in every mask of executeBindings, so both dates
            // are resent. The children are invalidated separately because their own dirty state is
            // not held in this word.
            dirtyFlags = 0x100L;
        }
        layoutButtons.invalidateAll();
        layoutStatus.invalidateAll();
        layoutDate.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
        super.setLifecycleOwner(viewLifecycleOwner);
        layoutButtons.setLifecycleOwner(viewLifecycleOwner);
        layoutStatus.setLifecycleOwner(viewLifecycleOwner);
        layoutDate.setLifecycleOwner(viewLifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this word has any bit set or any child reports pending bindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutButtons.hasPendingBindings()) {
            return true;
        }
        if (layoutStatus.hasPendingBindings()) {
            return true;
        }
        if (layoutDate.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setLeaveViewModel((LeaveFilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLeaveViewModel(@Nullable LeaveFilterViewModel leaveViewModel) {
        this.leaveViewModel = leaveViewModel;
        synchronized (this) {
            // 0x20 is in both date masks, so the filter LiveData is looked up and registered
            // again.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration. In the handlers below, fieldId 0 is the
        // generic id for the whole object changing.
        switch (localFieldId) {
            case 0:
                return onChangeTopFilter((DoneCancelBinding) object, fieldId);
            case 1:
                return onChangeStatusFilter((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return onChangeResult((LiveData<PeriodFilter>) object, fieldId);
            case 3:
                return onChangeDateRangeFilter((DateRangeBaseBinding) object, fieldId);
            case 4:
                return onChangeItem((PeriodFilter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopFilter(DoneCancelBinding layoutButtons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusFilter(ApprovalStatusBindingBase layoutStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeResult(LiveData<PeriodFilter> result, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateRangeFilter(DateRangeBaseBinding layoutDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItem(PeriodFilter item, int fieldId) {
        // A change to the whole PeriodFilter sets 0x10, which refreshes both dates. Property 58
        // sets 0x40, which only the start-date mask includes, and property 16 sets 0x80, which
        // only the end-date mask includes. Example: property 58 firing alone gives flags 0x40, so
        // the LiveData and item are reread, setStartDate runs and setEndDate is skipped.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // requested data
        Calendar itemEndDate = null;
        PeriodFilter item = null;
        Calendar itemStartDate = null;
        LiveData<PeriodFilter> result = null;
        LeaveFilterViewModel leaveViewModel = this.leaveViewModel;
        // 0x1f4 is the union of the two date masks, so any of its bits means the LiveData and its
        // value are read again.
        if ((dirtyFlags & 0x1f4L) != 0) {
            if (leaveViewModel != null) {
                // read leaveViewModel.getFilterLiveData()
                result = leaveViewModel.getFilterLiveData();
            }
            // Re-registering slot 2 on every pass moves the observer to the current view model's
            // LiveData. A null result removes the registration.
            updateLiveDataRegistration(2, result);
            // read result.getValue()
            if (result != null) {
                item = result.getValue();
            }
            // Registering the PeriodFilter in slot 4 sends its property changes to onChangeItem. A
            // null value leaves both dates null.
            updateRegistration(4, item);


            // 0x174 covers the bits 0x100, 0x40, 0x20, 0x10 and 0x4, which are every source that
            // can change the start date.
            if ((dirtyFlags & 0x174L) != 0) {
                if (item != null) {
                    // read item.getStartDate()
                    itemStartDate = item.getStartDate();
                }
            }


            if ((dirtyFlags & 0x1b4L) != 0) {
                if (item != null) {
                    // read item.getEndDate()
                    itemEndDate = item.getEndDate();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x174L) != 0) {
            this.layoutDate.setStartDate(itemStartDate);
        }
        if ((dirtyFlags & 0x1b4L) != 0) {
            this.layoutDate.setEndDate(itemEndDate);
        }
        // Runs each child's pending bindings now, after the dates have been pushed into the
        // date-range child.
        ViewDataBinding.executeBindingsOn(this.layoutButtons);
        ViewDataBinding.executeBindingsOn(this.layoutStatus);
        ViewDataBinding.executeBindingsOn(this.layoutDate);
    }
    /* flag mapping
        flag 0 (0x1L): layoutButtons
        flag 1 (0x2L): layoutStatus
        flag 2 (0x4L): result
        flag 3 (0x8L): layoutDate
        flag 4 (0x10L): item
        flag 5 (0x20L): leaveViewModel
        flag 6 (0x40L): item.startDate
        flag 7 (0x80L): item.endDate
        flag 8 (0x100L): null
    flag mapping end*/
}
