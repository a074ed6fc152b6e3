/*
 * Abstract binding for a visit screen. It exposes an image-text include, a two-button include, an
 * action button, the visit image and the visit container as public fields, and keeps the
 * VisitViewModel that setVisitHandler stores for the subclass's binding pass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VisitBinding extends ViewDataBinding {
    public final com.dalveno.generic.binding.ImageTextBindingBase heBinding;
    public final com.dalveno.generic.binding.DualButtonBinding aBinding;
    public final android.widget.Button actionButton;
    public final android.widget.ImageView visitImage;
    public final android.widget.LinearLayout visitContainer;
    /**
     * Null until setVisitHandler is called. It is protected for the subclass's binding code.
     */
    protected com.dalveno.generic.ui.visit.VisitViewModel visitHandler;

    protected VisitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalveno.generic.binding.ImageTextBindingBase imageTextBinding
        , com.dalveno.generic.binding.DualButtonBinding dualButtonBinding
        , android.widget.Button actionButton
        , android.widget.ImageView visitImage
        , android.widget.LinearLayout visitContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameter and field names differ: the image-text include is stored as heBinding and the
        // button include as aBinding.
        this.heBinding = imageTextBinding;
        this.aBinding = dualButtonBinding;
        this.actionButton = actionButton;
        this.visitImage = visitImage;
        this.visitContainer = visitContainer;
    }

    /**
     * Implemented by the concrete binding to store the handler and refresh the dependent views.
     */
    public abstract void setVisitHandler(com.dalveno.generic.ui.visit.VisitViewModel visitHandler);

}
