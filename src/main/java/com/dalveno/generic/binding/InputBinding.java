/*
 * Abstract binding for a labelled text input; it holds a label and a value for a subclass to bind
 * into etValue.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {

    protected InputBinding(Object bindingComponent, View root, int localFieldCount, com.google.android.material.textfield.TextInputEditText etValue) {
        super(bindingComponent, root, localFieldCount);
        this.etValue = etValue;
    }
    // variables
  protected String label;
  public abstract void setLabel(String Label);


    protected String value;
    /**
     * Returns the stored field rather than reading etValue, so it reflects what was last assigned
     * to value.
     */
    public String getValue() {
        return value;
    }
    public abstract void setValue(String value);

    // views
    public final com.google.android.material.textfield.TextInputEditText etValue;
}
