/*
 * Binds a LeaveListViewModel to a layout holding a recycler view and a floating add button,
 * setting the button's visibility from the view model's canSubmit LiveData. Setting the view
 * model, or an emission of that LiveData, sets a dirty bit and requests a rebind. executeBindings
 * then re-registers on the current LiveData and passes its value to setVisibleIf. The recycler
 * view is captured by id only so the base class can hold it; nothing is bound to it here.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.leave.LeaveListViewModel;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class RecyclerFabBinding extends LeaveListBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 1 canSubmit emission, 2 view model set, 4 full invalidation.
     */
    private long dirtyFlags = -1;

    static {
        includes = null;
        viewIds = new SparseIntArray();
        // The recycler view has no binding expression, so it is captured by id into slot 2.
        viewIds.put(R.id.recycler_view, 2);
    }

    public RecyclerFabBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includes, viewIds));
    }

    private RecyclerFabBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 1 is the add button and slot 2 the recycler view; one observable slot is declared,
        // for the canSubmit LiveData.
        super(component, view, 1, (FloatingActionButton) bindings[1], (RecyclerView) bindings[2]);
        this.addButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (67 == variableId) {
            setViewModel((LeaveListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.dalveno.generic.binding.LeaveListBinding
    public void setViewModel(LeaveListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    private boolean onLoadingChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the canSubmit LiveData, is the only observed field, and only its whole-value
        // change (field id 0) is handled.
        if (localFieldId != 0) {
            return false;
        }
        return onLoadingChanged((LiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        LiveData<Boolean> liveData;
        Boolean canSubmit;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        com.dalveno.generic.ui.leave.LeaveListViewModel leaveListViewModel = this.viewModel;
        // Mask 7 covers all three bits, so any pending change re-reads canSubmit.
        if ((flags & 7) != 0) {
            if (leaveListViewModel != null) {
                liveData = leaveListViewModel.getCanSubmit();
            } else {
                liveData = null;
            }
            // Re-registering before reading keeps slot 0 on the current view model's LiveData.
            // With a null view model the registration is cleared and canSubmit stays null.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                canSubmit = liveData.getValue();
            } else {
                canSubmit = null;
            }
        } else {
            canSubmit = null;
        }
        if ((flags & 7) != 0) {
            // canSubmit goes through as a Boolean that may be null, rather than as a wrapped
            // primitive.
            ViewBindingAdapters.setVisibleIf(this.addButton, canSubmit);
        }
    }
}
