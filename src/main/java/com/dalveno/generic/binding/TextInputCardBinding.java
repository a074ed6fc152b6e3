/*
 * Binds five plain variables (label, enabled, value text, visible and hint) into a card with a
 * description text, a value view, a button and an included text input. Each setter stores its
 * value, sets its own dirty bit and requests a rebind. executeBindings then updates only the views
 * whose bit, or the full-invalidation bit, is set. Nothing is observed, so values reach the views
 * only through these setters or invalidateAll.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class TextInputCardBinding extends FileLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final LinearLayout contentLayout;
    private final TextView descriptionText;
    /**
     * Bits: 1 valueText, 2 hint, 4 enabled, 8 labelText, 16 visible, 32 full invalidation. The -1
     * start is replaced by 32 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final CardView cardView;

    static {
        // The text input layout is included at binding index 5 inside the content layout (index 1)
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"text_input_layout"}, new int[]{5}, new int[]{R.layout.text_input_layout});
        viewIds = null;
    }

    public TextInputCardBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, includes, viewIds));
    }

    private TextInputCardBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 5 is the included input, slot 3 the button image and slot 4 the value view; no
        // observable slots are declared.
        super(component, view, 0, (TextFieldBinding) bindings[5], (ImageView) bindings[3], (TextView) bindings[4]);
        setContainedBinding(this.input);
        this.button.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.valueView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included input also counts as pending here.
        if (this.input.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask of executeBindings, so one full invalidation reapplies every
            // view and the fixed input text.
            this.dirtyFlags = 32L;
        }
        this.input.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids map to setters: 13 label, 15 enabled, 17 value, 45 visible, 63 hint.
        // Enabled and visible are unboxed into primitive parameters, so passing null for either
        // throws NullPointerException.
        if (13 == variableId) {
            setLabelText((String) variable);
        } else if (15 == variableId) {
            setEnabled((Boolean) variable);
        } else if (17 == variableId) {
            setValueText((String) variable);
        } else if (45 == variableId) {
            setVisible((Boolean) variable);
        } else if (63 == variableId) {
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.dalveno.generic.binding.FileLayoutBinding
    public void setLabelText(String str) {
        this.labelText = str;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override // com.dalveno.generic.binding.FileLayoutBinding
    public void setEnabled(boolean enabled) {
        // executeBindings uses enabled only to set the button's visibility.
        this.enabled = enabled;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override // com.dalveno.generic.binding.FileLayoutBinding
    public void setValueText(String str) {
        this.valueText = str;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override // com.dalveno.generic.binding.FileLayoutBinding
    public void setVisible(boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override // com.dalveno.generic.binding.FileLayoutBinding
    public void setHint(String str) {
        // The hint is written to descriptionText, not to the included input.
        this.hint = str;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        boolean valueChanged;
        boolean hintChanged;
        boolean enabledChanged;
        boolean labelChanged;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String valueText = this.valueText;
        String hint = this.hint;
        boolean visibleChanged = false;
        boolean enabled = this.enabled;
        String labelText = this.labelText;
        boolean visible = this.visible;
        // Each change flag tests its own bit plus 32. For example, after only setHint, flags is 2,
        // so only hintChanged is true and only the description text is rewritten.
        if ((flags & 33) != 0) {
            valueChanged = true;
        } else {
            valueChanged = false;
        }
        if ((flags & 34) != 0) {
            hintChanged = true;
        } else {
            hintChanged = false;
        }
        if ((flags & 36) != 0) {
            enabledChanged = true;
        } else {
            enabledChanged = false;
        }
        if ((flags & 40) != 0) {
            labelChanged = true;
        } else {
            labelChanged = false;
        }
        if ((flags & 48) != 0) {
            visibleChanged = true;
        }
        if (visibleChanged) {
            ViewBindingAdapters.setVisibleIf(this.input.getRoot(), Boolean.valueOf(visible));
        }
        // The input's text is a fixed resource string, so it is set only on full invalidation.
        if ((flags & 32) != 0) {
            this.input.setText(getRoot().getResources().getString(R.string.description));
        }
        if (labelChanged) {
            this.input.setLabel(labelText);
        }
        if (enabledChanged) {
            ViewBindingAdapters.setVisibleIf(this.button, Boolean.valueOf(enabled));
        }
        if (hintChanged) {
            ViewBindingAdapters.setRawText(this.descriptionText, hint);
        }
        if (valueChanged) {
            ViewBindingAdapters.setRawText(this.valueView, valueText);
        }
        // Runs the included input's pending bindings after its label and text were set, so they
        // take effect in this pass.
        ViewDataBinding.executeBindingsOn(this.input);
    }
}
