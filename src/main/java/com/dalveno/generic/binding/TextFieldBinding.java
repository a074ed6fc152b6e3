/*
 * Holds a material text input and the label and text strings that subclasses set through setLabel
 * and setText; getText returns the last stored text field rather than reading input.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class TextFieldBinding extends ViewDataBinding {
    public final TextInputEditText input;
    protected String label;
    protected String text;

    protected TextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextInputEditText input) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
    }

    public String getText() {
        return text;
    }

    public abstract void setLabel(String label);

    public abstract void setText(String text);
}
