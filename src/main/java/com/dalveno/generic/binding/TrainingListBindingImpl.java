/*
 * Holds the root RecyclerView of a training list layout together with the dirty-flag bookkeeping
 * that the binding base class expects. setVariable returns false for every id, setTraining keeps
 * nothing, and executeBindings only clears the flags, so no view value is set from this class.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.training.TrainingListViewModel;

public class TrainingListBindingImpl extends TrainingListBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = null;
    }
    private long dirtyFlags;

    public TrainingListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private TrainingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 and a single slot: the RecyclerView at slot 0 doubles as the root
        // view.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[0]
        );
        // Starts as all bits, then invalidateAll replaces it with 0x2, which stays pending until
        // the first executeBindings clears it.
        this.dirtyFlags = -1L;
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTraining(TrainingListViewModel training) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings, because no other
            // method here sets a bit.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
