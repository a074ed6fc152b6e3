/*
 * Abstract binding holding a start and an end Calendar; a concrete subclass implements both
 * setters and decides how the dates reach its views.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class DateRangeBinding extends ViewDataBinding {
    protected Calendar startDate;
    protected Calendar endDate;

    protected DateRangeBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
    public abstract void setStartDate(Calendar Value);
    public abstract void setEndDate(Calendar Value);
}
