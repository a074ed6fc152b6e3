/*
 * Base for a list fragment layout that exposes one non-null RecyclerView and declares no bound
 * variables.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VisitListFragmentBindingBase extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    protected VisitListFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
