/*
 * Abstract binding for a form field layout. A generated subclass passes in six views it has
 * already located, and the constructor stores them as public final fields. Six abstract setters
 * let callers push the hint, text and error along with the enabled, visible and required flags.
 * Each protected field holds the value given to its setter for the subclass's binding pass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {

    protected FormBinding(Object bindingComponent, View root, int localFieldCount, android.widget.Button btnAction, com.google.android.material.textfield.TextInputEditText etInput, android.widget.ImageView ivFirst, android.widget.ImageView ivSecond, android.widget.ImageView ivThird, android.widget.TextView tvLabel) {
        // localFieldCount tells the framework how many observable fields the subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.btnAction = btnAction;
        this.etInput = etInput;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.tvLabel = tvLabel;
    }
    // variables
  protected String hint;
  public abstract void setHint(String Hint);
  protected boolean enabled;
  public abstract void setEnabled(boolean Enabled);
  protected String text;
  public abstract void setText(String Text);
  protected boolean visible;
  public abstract void setVisible(boolean Visible);
  protected boolean required;
  public abstract void setRequired(boolean Required);
  protected String error;
  public abstract void setError(String Error);
    // views
    public final android.widget.Button btnAction;
    public final com.google.android.material.textfield.TextInputEditText etInput;
    public final android.widget.ImageView ivFirst;
    public final android.widget.ImageView ivSecond;
    public final android.widget.ImageView ivThird;
    public final android.widget.TextView tvLabel;
}
