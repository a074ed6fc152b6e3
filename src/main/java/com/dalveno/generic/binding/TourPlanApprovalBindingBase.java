/*
 * Base type for a tour plan approval screen exposing a header and an action row as included
 * bindings, add and save buttons, a button row, a scroll view, a RecyclerView and a title. The
 * TourPlanListViewModel is supplied through setTourPlan.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;

public abstract class TourPlanApprovalBindingBase extends ViewDataBinding {
    public final ImageTextBindingBase headerInclude;
    public final DualButtonBinding actionInclude;
    public final Button addButton;
    public final Button saveButton;
    public final LinearLayout buttonLayout;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    protected TourPlanListViewModel tourPlan;

    /**
     * Included bindings come first, then views. The two buttons share a type, so passing them
     * swapped would compile but expose the wrong one as addButton.
     */
    protected TourPlanApprovalBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageTextBindingBase headerInclude, DualButtonBinding actionInclude, Button addButton, Button saveButton, LinearLayout buttonLayout, NestedScrollView scrollView, RecyclerView recyclerView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.actionInclude = actionInclude;
        this.addButton = addButton;
        this.saveButton = saveButton;
        this.buttonLayout = buttonLayout;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
    public abstract void setTourPlan(TourPlanListViewModel tourPlan);
}
