/*
 * Base binding for a layout with positive and negative buttons. It hands the root and local field
 * count to ViewDataBinding and keeps both buttons as public final fields for callers.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {

    public final Button positiveButton;
    public final Button negativeButton;

    protected ButtonBarBinding(Object bindingComponent, View root, int localFieldCount
            , Button positiveButton, Button negativeButton, FrameLayout scrollContainer) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

}
