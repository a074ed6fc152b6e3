/*
 * Base binding around one checkbox, exposed as activeSwitch, with checked and label variables that
 * only subclasses write.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxTextBindingBase extends ViewDataBinding {

    public final CheckBox activeSwitch;
    // variables
    protected boolean checked;
    protected String label;

    protected CheckBoxTextBindingBase(Object bindingComponent, View root, int localFieldCount
            , CheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.activeSwitch = checkBox;
    }

    /**
     * The base class never assigns checked or label, so these setters are the only way values
     * enter.
     */
    public abstract void setChecked(boolean checked);

    public abstract void setLabel(String label);

}
