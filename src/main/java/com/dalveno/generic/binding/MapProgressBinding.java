/*
 * Binds a single loading flag to the visibility of a progress bar in a relative layout that also
 * holds a map fragment container. setLoading stores the flag, sets bit 1 and requests a rebind.
 * executeBindings then recomputes the progress bar's visibility from the flag.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class MapProgressBinding extends ProgressBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViews;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        includedViews = sparseIntArray;
        // The map container is found by its view id at slot 2; mapBindings places the progress bar
        // at slot 1 and the root at slot 0.
        sparseIntArray.put(R.id.map, 2);
    }

    public MapProgressBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, includedViews));
    }

    private MapProgressBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots, so onFieldChange always returns false, and only setLoading brings
        // updates.
        super(bindingComponent, view, 0, (FragmentContainerView) bindings[2], (ProgressBar) bindings[1]);
        this.mDirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        this.progress.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 1 loading set, 2 full rebind.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 22 is the loading variable id. The value is unboxed for setLoading, so a null Boolean
        // throws a NullPointerException.
        if (22 == variableId) {
            setLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean notLoading;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean loading = this.loading;
        // Mask 3 covers both bits, so either setLoading or a full rebind rewrites the visibility.
        // Example: after invalidateAll the flags are 2, and 2&3 = 2 is nonzero.
        long loadingDirtyFlags = dirtyFlags & 3;
        boolean progressVisible = false;
        if (loadingDirtyFlags != 0) {
            notLoading = !loading;
        } else {
            notLoading = false;
        }
        if (loadingDirtyFlags != 0) {
            progressVisible = notLoading;
        }
        if (loadingDirtyFlags != 0) {
            ViewBindingAdapters.setVisibleIf(this.progress, progressVisible);
        }
    }
}
