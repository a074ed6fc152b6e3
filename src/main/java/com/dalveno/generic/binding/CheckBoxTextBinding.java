/*
 * Binds a row of a text label and a check box to two variables, label and checked. Each setter
 * stores the value, sets its bit, notifies observers of this binding and requests a rebind.
 * executeBindings then takes and clears the bits and updates only the views whose bits are set. No
 * observable objects are watched.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.CheckBox;

public class CheckBoxTextBinding extends com.dalveno.generic.binding.CheckBoxTextBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }
    private final android.widget.LinearLayout containerLayout;
    private final android.widget.TextView labelText;

    public CheckBoxTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the container layout, 1 the label TextView and 2 the CheckBox, which
        // the superclass keeps as activeSwitch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    private CheckBoxTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            );
        this.activeSwitch.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both 0x6 and 0x5, so the first pass sets both the check state and
                // the label.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 63 is the label id and 9 the checked id. A null value for id 9 throws
        // NullPointerException, because the Boolean is unboxed into setChecked(boolean).
        if (63 == variableId) {
            setLabel((String) variable);
        } else if (9 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every field change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String labelGetLabel = null;
        boolean checkedGetChecked = false;

        labelGetLabel = label;
        checkedGetChecked = checked;

        // 0x6 covers checked and invalidate-all. Example: setLabel alone sets 0x1; 0x1 & 0x6 is 0,
        // so the check box is left alone, while 0x1 & 0x5 is nonzero, so the label is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.activeSwitch, checkedGetChecked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.dalveno.generic.ui.ViewBindingAdapters.setRawText(this.labelText, labelGetLabel);
        }
    }
    /**
     * All bits start set. The constructor's invalidateAll narrows this to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): checked
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
