/*
 * Abstract base binding whose only member is one public LinearLayout, container, set once in the
 * constructor; MarketCardBinding supplies it.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBinding extends ViewDataBinding {

    public final LinearLayout container;

    protected SingleLayoutBinding(Object component, View root, int localFieldCount, LinearLayout container) {
        super(component, root, localFieldCount);
        this.container = container;
    }

}
