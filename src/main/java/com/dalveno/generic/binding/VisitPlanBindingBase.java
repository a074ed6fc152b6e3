/*
 * Abstract binding for the doctor visit plan calendar. It exposes three buttons, an add floating
 * action button, the plan RecyclerView and an empty-state text as public fields, and keeps the
 * DoctorVisitPlanCalendarViewModel that the subclass's setVisitPlanHandler stores.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VisitPlanBindingBase extends ViewDataBinding {
    public final android.widget.Button firstButton;
    public final android.widget.Button secondButton;
    public final android.widget.Button thirdButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView emptyText;
    /**
     * Null until setVisitPlanHandler is called. The subclass's binding pass reads it.
     */
    protected com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel visitPlanHandler;

    protected VisitPlanBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button firstButton
        , android.widget.Button secondButton
        , android.widget.Button thirdButton
        , com.google.android.material.floatingactionbutton.FloatingActionButton addButton
        , androidx.core.widget.NestedScrollView rootContainer
        , androidx.recyclerview.widget.RecyclerView planRecyclerView
        , android.widget.TextView emptyText
    ) {
        // The rootContainer scroll view is passed in but not kept as a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.addButton = addButton;
        // The RecyclerView arrives as planRecyclerView and is exposed as recyclerView.
        this.recyclerView = planRecyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Implemented by the concrete binding to store the handler and schedule a rebind.
     */
    public abstract void setVisitPlanHandler(com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanCalendarViewModel visitPlanHandler);

}
