/*
 * Binds an attendance screen's filter to an included date-range layout. setFilter stores an
 * AttendanceFilter. Each executeBindings pass reads the filter's DateRangeFilter, pushes its start
 * and end Calendar values into the included DateRangeBinding, then runs that child's pending
 * bindings. Setters, invalidateAll and change events from the observed date range set bits in
 * dirtyFlags, and each pass clears them. Those bits decide which of the two dates is re-read and
 * pushed.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.generic.bindable.DateRangeFilter;
import com.dalveno.generic.ui.attendance.AttendanceFilter;
import com.dalveno.generic.ui.attendance.CalendarViewModel;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class AttendanceListBinding extends AttendanceMonthlyReportFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 1, the list LinearLayout, includes view_date_range_layout, whose binding lands in
        // slot 2 of the four-slot bindings array.
        sIncludes.setIncludes(1,
                new String[]{"view_date_range_layout"},
                new int[]{2},
                new int[]{R.layout.view_date_range_layout});
        sViewsWithIds = new SparseIntArray();
        // The container found by id goes into slot 3, which the constructor hands to the
        // superclass as a FrameLayout.
        sViewsWithIds.put(R.id.attendance_list_container, 3);
    }

    private final LinearLayout attendanceContainer;
    private final DateRangeBinding dateRangeBinding;
    private long dirtyFlags;

    public AttendanceListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and fills four slots: 0 the NestedScrollView, 1 the
        // LinearLayout, 2 the included DateRangeBinding and 3 the container FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AttendanceListBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // One local field is reserved, and it is used for the observed DateRangeFilter.
        super(bindingComponent, root, 1, (FrameLayout) bindings[3], (NestedScrollView) bindings[0]);
        // Every bit stays set until invalidateAll at the end of the constructor replaces the value
        // with just 0x20.
        this.dirtyFlags = -1;
        this.attendanceContainer = (LinearLayout) bindings[1];
        this.attendanceContainer.setTag(null);
        this.dateRangeBinding = (DateRangeBinding) bindings[2];
        // Makes this binding the container of the included one, so the child's rebind requests are
        // routed through this binding.
        this.setContainedBinding(dateRangeBinding);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Turns a change event from the registered DateRangeFilter into a dirty bit: field id 0 (the
     * whole object) sets 0x1, 58 sets 0x8 and 16 sets 0x10. Any other id returns false, so no
     * rebind follows.
     */
    private boolean onChangeDateRange(DateRangeFilter dateRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000001L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000008L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000010L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the same lock the setters use, then the included
            // binding's state decides.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.dateRangeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every mask executeBindings tests contains 0x20, so the next
            // pass re-registers the range and pushes both dates.
            this.dirtyFlags = 0x00000020L;
        }
        // The child is invalidated as well, so it also rebuilds on the next pass.
        this.dateRangeBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only one. The helper's true result is what makes the
                // framework request a rebind.
                return onChangeDateRange((DateRangeFilter) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.dateRangeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 37 is recognised; for any other id the false result tells the caller
        // this layout has no such variable.
        if (37 == variableId) {
            setFilter((AttendanceFilter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilter(@Nullable AttendanceFilter filter) {
        this.filter = filter;
        synchronized (this) {
            // Bit 0x4 is in all three masks of executeBindings, so a new filter re-registers its
            // date range and re-reads both dates.
            this.dirtyFlags |= 0x00000004L;
        }
        this.notifyPropertyChanged(37);
        // Only schedules a pass, so several setter calls made before it runs share one
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public void setDateFilter(@Nullable CalendarViewModel dateFilter) {

    }

    @Override
    protected void executeBindings() {
        long dirty;
        Calendar calendarEndDate = null;
        Calendar calendarStartDate = null;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttendanceFilter filter = this.filter;
        // the date range is observed as local field 0
        if ((dirty & 0x0000003DL) != 0L) {
            // A null filter gives a null range. That drops the registration at field 0 and leaves
            // both dates null, so the child receives null for each.
            DateRangeFilter dateRange = (filter != null) ? filter.getDateRange() : null;
            this.updateRegistration(0, dateRange);
            // 0x2D covers bits 0x20, 0x8, 0x4 and 0x1. Example: a field-58 event leaves dirty at
            // 0x8, which matches here but not the end mask 0x35 (0x20, 0x10, 0x4, 0x1), so only
            // the start date is read and pushed.
            if ((dirty & 0x0000002DL) != 0L) {
                if (dateRange != null) {
                    calendarStartDate = dateRange.getStartDate();
                }
            }
            if ((dirty & 0x00000035L) != 0L) {
                if (dateRange != null) {
                    calendarEndDate = dateRange.getEndDate();
                }
            }
        }
        if ((dirty & 0x0000002DL) != 0L) {
            this.dateRangeBinding.setStartDate(calendarStartDate);
        }
        if ((dirty & 0x00000035L) != 0L) {
            this.dateRangeBinding.setEndDate(calendarEndDate);
        }
        // Runs the child's pending bindings now, after its new dates were set, so parent and child
        // update in the same pass.
        ViewDataBinding.executeBindingsOn(this.dateRangeBinding);
    }
}
