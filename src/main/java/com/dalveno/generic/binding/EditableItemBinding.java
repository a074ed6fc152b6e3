/*
 * Binds a dialog-style item layout to two variables, an enabled flag and a selected Measure. Each
 * setter stores its value, sets its own dirty bit and requests a rebind. executeBindings later
 * takes and clears the bits under the lock and updates only the views whose bits are set, so
 * several setter calls made before the next pass cost a single pass. invalidateAll marks
 * everything for the first pass.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.ui.ViewBindingAdapters;

public class EditableItemBinding extends DialogInputBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long dirtyFlags;

    public EditableItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EditableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[2], (AppCompatButton) bindings[4], (EditText) bindings[3], (TextView) bindings[1]);
        // -1 marks everything dirty until invalidateAll, called below, replaces it with the single
        // full-refresh bit 4.
        this.dirtyFlags = -1L;
        // Clears the layout tags that mapBindings used to locate each view.
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.inputText.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.messageText.setTag(null);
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
        // Variable id 15 maps to the enabled flag and 67 to the selected type, and any other id
        // returns false. A null value for id 15 fails when it is unboxed to boolean.
        if (15 == variableId) {
            setEnabledState((Boolean) variable);
        } else if (67 == variableId) {
            setSelectedType((Measure) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnabledState(boolean enabledState) {
        this.enabledState = enabledState;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setSelectedType(Measure selectedType) {
        this.selectedType = selectedType;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean enabledState = this.enabledState;
        Measure selectedType = this.selectedType;
        // Bit 1 is the enabled flag, bit 2 the selected type and bit 4 invalidateAll. For example,
        // setEnabledState alone gives flags 1: 5&1 is nonzero and 6&1 is zero, so only the buttons
        // and the input's focusability are updated.
        long enabledChanged = 5 & dirtyFlags;
        long typeChanged = dirtyFlags & 6;
        String code = null;
        Double ratio = null;
        if (typeChanged != 0) {
            SalesTarget owner;
            // A null type or a null owner leaves code and ratio null, and the adapters receive
            // those nulls.
            if (selectedType != null) {
                owner = selectedType.getOwner();
                ratio = selectedType.getRatio();
            } else {
                owner = null;
            }
            if (owner != null) {
                code = owner.getCode();
            }
        }
        if (enabledChanged != 0) {
            ViewBindingAdapters.setVisibleIf(this.positiveButton, enabledState);
            ViewBindingAdapters.setVisibleIf(this.negativeButton, enabledState);
            this.inputText.setFocusable(enabledState);
        }
        if (typeChanged != 0) {
            ViewBindingAdapters.setAmountText(this.inputText, ratio);
            ViewBindingAdapters.setRawText(this.messageText, code);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough here, because bit 4 lies in both masks that
            // executeBindings checks.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
