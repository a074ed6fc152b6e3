/*
 * Abstract binding for an input dialog. It exposes positive and negative buttons, an EditText and
 * a message TextView as public fields, and holds two bound variables, enabledState and
 * selectedType, whose setters a concrete subclass implements.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * ViewDataBinding supplies the rebind machinery; this class only adds the fields and setter
 * contracts.
 */
public abstract class DialogInputBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton positiveButton;
    public final androidx.appcompat.widget.AppCompatButton negativeButton;
    public final android.widget.EditText inputText;
    public final android.widget.TextView messageText;
    /**
     * Protected so the subclass's binding pass can read the last value given to setEnabledState.
     * It defaults to false.
     */
    protected boolean enabledState;
    /**
     * Last Measure given to setSelectedType. It stays null until that setter is called.
     */
    protected com.dalveno.generic.database.cart.Measure selectedType;

    protected DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton positiveButton
        , androidx.appcompat.widget.AppCompatButton negativeButton
        , android.widget.EditText inputText
        , android.widget.TextView messageText
    ) {
        // The views arrive already found by the subclass and are only stored here.
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.inputText = inputText;
        this.messageText = messageText;
    }

    public abstract void setEnabledState(boolean enabledState);

    public abstract void setSelectedType(com.dalveno.generic.database.cart.Measure selectedType);

}
