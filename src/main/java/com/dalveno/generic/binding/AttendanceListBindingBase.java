/*
 * Abstract ViewDataBinding base for a layout whose one exposed view is a RecyclerView, stored in
 * rvList. Subclasses implement the setters for the loading flag and the AttendanceListViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AttendanceListBindingBase extends ViewDataBinding {

    public final RecyclerView rvList;
    /**
     * Holds the loading flag for subclasses, and this class never reads it.
     */
    protected boolean isLoading;

    protected AttendanceListBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView attendanceList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = attendanceList;
    }

    public abstract void setIsLoading(boolean IsLoading);

    public abstract void setAdapterHolder(com.dalveno.generic.ui.attendance.AttendanceListViewModel AdapterHolder);

}
