package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding of the included date_layout (DateCardBinding) where a claim or payment screen holds its
 * collection date under this name.
 */
public abstract class AmountLayoutBinding extends DatePickerBinding {

    protected AmountLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container) {
        super(bindingComponent, root, localFieldCount, container);
    }
}
