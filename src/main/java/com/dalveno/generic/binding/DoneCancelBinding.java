/*
 * Abstract base binding for a done/cancel bar. It exposes the done Button and the cancel ImageView
 * handed in by a subclass, and it declares no variables to bind.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class DoneCancelBinding extends ViewDataBinding {

    public final Button doneButton;
    public final ImageView cancelButton;

    protected DoneCancelBinding(Object component, View root, int localFieldCount, Button doneButton, ImageView cancelButton) {
        super(component, root, localFieldCount);
        this.doneButton = doneButton;
        this.cancelButton = cancelButton;
    }

}
