/*
 * Holds a training list screen's RecyclerView and declares setTraining for a subclass; no
 * TrainingListViewModel field exists here, so where the view model is kept is left to the
 * subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.training.TrainingListViewModel;

public abstract class TrainingListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected TrainingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setTraining(TrainingListViewModel training);
}
