/*
 * Binding for a layout whose root is a RecyclerView, with no observed values and no accepted
 * variables. setPrescriptionViewModel stores nothing, setVariable returns false for every id, and
 * executeBindings only clears dirtyFlags. invalidateAll sets bit 2 and requests a rebind, so
 * hasPendingBindings is true until that pass runs.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.prescription.PrescriptionSavedViewModel;

public class PrescriptionSavedListFragmentBinding extends PrescriptionListBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // With no included layouts and no views mapped by id, mapBindings fills only slot 0, which
        // is the root.
        includes = null;
        viewsWithIds = null;
    }

    private long dirtyFlags = -1;

    public PrescriptionSavedListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private PrescriptionSavedListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means no registration is ever made, so onFieldChange returns false
        // for any input.
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        this.prescriptionList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPrescriptionViewModel(PrescriptionSavedViewModel prescriptionViewModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
