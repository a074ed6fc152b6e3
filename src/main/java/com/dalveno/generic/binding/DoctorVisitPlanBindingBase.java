/*
 * Abstract ViewDataBinding base for a doctor visit plan layout with a save Button, a floating add
 * button and a RecyclerView. It holds two view models, one for dates and one for the calendar, and
 * each is supplied through its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class DoctorVisitPlanBindingBase extends ViewDataBinding {

    public final Button saveButton;
    public final FloatingActionButton addButton;
    public final RecyclerView recyclerView;
    protected com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanDateViewModel dateViewModel;
    protected com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel calendarViewModel;

    /**
     * Arguments are kept by position, so button becomes saveButton and visitPlanList becomes
     * recyclerView, and callers must pass the views in this order.
     */
    protected DoctorVisitPlanBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button button, FloatingActionButton addButton, RecyclerView visitPlanList, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = button;
        this.addButton = addButton;
        this.recyclerView = visitPlanList;
    }

    public abstract void setCalendarViewModel(com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel CalendarViewModel);

    public abstract void setDateViewModel(com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanDateViewModel DateViewModel);
}
