/*
 * Abstract binding for a labelled input field: an included TextFieldBinding plus an icon and a
 * status text. It is driven by label, value and hint strings and by enabled and visible flags.
 * Every setter is abstract, so how these inputs reach the views is left to the concrete subclass.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FieldValueBinding extends ViewDataBinding {
    public final TextFieldBinding textField;
    public final ImageView iconView;
    public final TextView statusView;
    protected String labelText;
    protected String valueText;
    protected String hint;
    // States
    protected boolean enabled;
    protected boolean visible;

    protected FieldValueBinding(
            Object component,
            View root,
            int localFieldCount,
            TextFieldBinding textField,
            ImageView iconView,
            TextView statusView
    ) {
        super(component, root, localFieldCount);
        this.textField = textField;
        this.iconView = iconView;
        this.statusView = statusView;
    }

    public abstract void setLabelText(String value);

    public abstract void setEnabled(boolean value);

    public abstract void setValueText(String value);

    public abstract void setVisible(boolean value);

    public abstract void setHint(String value);
}
