/*
 * Binds a layout whose only mapped view is a RecyclerView, handed to the base as recyclerView; it
 * declares no variables and observes nothing. The constructor maps one tagged view, clears that
 * view's tag, tags the root and marks the binding dirty. Each later pass through executeBindings
 * only resets the dirty bits and writes nothing to any view.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class CampaignListFragmentBinding extends RecyclerBindingBase {

     @Nullable
     private static final IncludedLayouts includes;
     @Nullable
     private static final SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = null;
    }

     /**
      * Starts with every bit set, so hasPendingBindings reports true before the first pass.
      */
     private long dirtyFlags = -1L;

    public CampaignListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    private CampaignListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[0]
        );
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

     @Override
     public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

     @Override
     public boolean setVariable(int variableId, Object variable) {
          // Any variable id is refused, because the layout declares none to set.
          return false;
     }
}
