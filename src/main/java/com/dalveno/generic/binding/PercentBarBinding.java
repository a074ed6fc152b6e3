/*
 * Draws a fill proportion from one Double: the layout weight of the fill view, the layout weight
 * of the remaining empty view, and a percentage text. setValue stores the value, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings runs when either bit is set and
 * recomputes all three outputs together.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PercentBarBinding extends DoubleValueBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View fillBar;
    @NonNull
    private final View emptyBar;
    @NonNull
    private final TextView percentText;

    // state
    private long mDirtyFlags = -1L;
    public PercentBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PercentBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData is observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fillBar = (View) bindings[1];
        this.fillBar.setTag(null);
        this.emptyBar = (View) bindings[2];
        this.emptyBar.setTag(null);
        this.percentText = (TextView) bindings[3];
        this.percentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 27 is the only id accepted, and anything else returns false without a change. A value
        // that is not a Double throws ClassCastException at the cast.
        if (27 == variableId) {
            setValue((java.lang.Double) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setValue(@Nullable java.lang.Double value) {
        this.value = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Example: a value of 0.25 gives fillWeight 0.25, emptyWeight 0.75 and percent 25.0, so the
     * two weights add up to 1. A null value unboxes to 0, giving emptyWeight 1 and percent 0.
     * Values are not clamped: 1.5 gives emptyWeight -0.5 and percent 150.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Double value = this.value;
        double fillWeight = 0;
        double percent = 0;
        double emptyWeight = 0;

        long dirtyFlagsAndValue = dirtyFlags & 0x3L;
        if (dirtyFlagsAndValue != 0) {
            // read ViewDataBinding.safeUnbox(value)
            fillWeight = ViewDataBinding.safeUnbox(value);
            // read 1d - fillWeight
            emptyWeight = (1d) - (fillWeight);
            // read fillWeight * 100d
            percent = (fillWeight) * (100d);
        }
        if ((dirtyFlagsAndValue) != 0) {
            // fillBar is passed the Double field itself, not the unboxed fillWeight, while
            // emptyBar and percentText get the computed doubles.
            com.dalveno.generic.ui.ViewBindingAdapters.setLayoutWeight(this.fillBar, value);
            com.dalveno.generic.ui.ViewBindingAdapters.setLayoutWeight(this.emptyBar, emptyWeight);
            com.dalveno.generic.ui.ViewBindingAdapters.setCurrencyText(this.percentText, percent);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, and it lies inside the 0x3 mask, so the first pass
            // computes all three outputs from the current value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
