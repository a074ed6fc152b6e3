/*
 * Abstract binding base for target and achievement views. It exposes a summary layout and a chart
 * layout, and a concrete subclass receives a TargetAchievementViewModel through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.targetAndAchievement.TargetAchievementViewModel;

public abstract class TargetAchievementBinding extends ViewDataBinding {

    public final LinearLayout summaryLayout;
    public final LinearLayout chartLayout;
    /**
     * Protected so that a concrete subclass can store the model in setViewModel and read it when
     * it fills both layouts.
     */
    protected TargetAchievementViewModel viewModel;

    protected TargetAchievementBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout summaryLayout, LinearLayout chartLayout) {
        super(bindingComponent, root, localFieldCount);
        this.summaryLayout = summaryLayout;
        this.chartLayout = chartLayout;
    }

    public abstract void setViewModel(TargetAchievementViewModel viewModel);

}
