package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Spinner;

/**
 * Binding of the included spinner_layout, as the screens that include it hold it: the spinner
 * (SpinnerLayoutBinding) under the name they use.
 */
public abstract class IncludeBinding extends SpinnerBinding {

    protected IncludeBinding(Object component, View root, int localFieldCount, Spinner spinner) {
        super(component, root, localFieldCount, spinner);
    }
}
