/*
 * Declares the base binding for a tour plan list screen with an add button, a floating add button
 * and a RecyclerView. It has two bindable values: a TourPlanListViewModel set through setViewModel
 * and a TourPlanDayViewModel set through setFilter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.tourPlan.TourPlanDayViewModel;
import com.dalveno.generic.ui.tourPlan.TourPlanListViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class TourPlanListBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;
    @NonNull
    public final FloatingActionButton addFab;
    @NonNull
    public final RecyclerView tourPlanList;
    /**
     * Both bindable fields are null until set through the abstract setters.
     */
    @Bindable
    protected TourPlanListViewModel tourPlanViewModel;
    @Bindable
    protected TourPlanDayViewModel tourPlanFilter;

    protected TourPlanListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button addButton,
            FloatingActionButton addFab,
            RecyclerView tourPlanList,
            NestedScrollView nestedScrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.addFab = addFab;
        this.tourPlanList = tourPlanList;
    }

    public abstract void setViewModel(@Nullable TourPlanListViewModel tourPlanViewModel);

    public abstract void setFilter(@Nullable TourPlanDayViewModel tourPlanFilter);

}
