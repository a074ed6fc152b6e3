/*
 * Abstract binding for the leave list screen, exposing its add button and RecyclerView as public
 * fields and taking a LeaveListViewModel through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.leave.LeaveListViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class LeaveListBinding extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final RecyclerView recyclerView;
    /**
     * Assigned only through the abstract setViewModel, which subclasses implement.
     */
    protected LeaveListViewModel viewModel;

    protected LeaveListBinding(Object component, View root, int localFieldCount, FloatingActionButton addButton, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.addButton = addButton;
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(LeaveListViewModel Value);
}
