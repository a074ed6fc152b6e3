/*
 * Abstract data-binding base for a layout built around a nested scroll view. Subclasses pass the
 * inflated views through the constructor and implement the two setters that bind a calendar view
 * model and an attendance filter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.attendance.AttendanceFilter;
import com.dalveno.generic.ui.attendance.CalendarViewModel;

public abstract class AttendanceMonthlyReportFragmentBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    protected AttendanceFilter filter;

    public abstract void setDateFilter(CalendarViewModel dateFilter);

    public abstract void setFilter(AttendanceFilter filter);

    /**
     * Only the scroll view is kept in a field; the container argument is not stored.
     */
    protected AttendanceMonthlyReportFragmentBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout attendanceContainer, NestedScrollView scrollView) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }
}
