/*
 * Binds one string, the selected value, into the label of a card that also holds a spinner.
 * setSelectedValue stores the string, sets dirty bit 1 and schedules a rebind. executeBindings
 * takes and clears the flags under the object lock and writes the string as raw text when bit 1 or
 * the full-refresh bit 2 is set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class SpinnerLayoutBinding extends IncludeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private final androidx.cardview.widget.CardView spinnerCard;
    private final TextView spinnerLabel;
    private long mDirtyFlags = -1L;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The spinner has an id but no binding expression, so it is found by id into slot 2 and
        // handed to the base constructor.
        sViewsWithIds.put(R.id.spinner, 2);
    }

    public SpinnerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the card, the label and the spinner.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SpinnerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Spinner) bindings[2]
        );
        this.spinnerCard = (androidx.cardview.widget.CardView) bindings[0];
        this.spinnerCard.setTag(null);
        this.spinnerLabel = (TextView) bindings[1];
        this.spinnerLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the full-refresh bit, and it covers a pending bit 1.
            mDirtyFlags = 2L;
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
        // 63 is the only variable id accepted here; any other id returns false.
        if (63 == variableId) {
            setSelectedValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String selectedValue = this.selectedValue;

        // Mask 3 covers bit 1 and bit 2, so a fresh binding writes its label once even before any
        // value is set, passing null.
        if ((dirtyFlags & 3L) != 0L) {
            ViewBindingAdapters.setRawText(this.spinnerLabel, selectedValue);
        }
    }
}
