/*
 * Abstract base binding for layouts that expose one RecyclerView; subclasses pass in the view they
 * resolved from their bindings array, and the base keeps it in a public final field.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;

    protected RecyclerBindingBase(Object bindingComponent, View root,
                                  int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
