/*
 * Declares the base binding for a form with a submit button, an amount input and an item
 * container, plus a bindable TaDaViewModel set through setTaDaViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.taDa.TaDaViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class TaDaFormBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextInputEditText amountInput;
    @NonNull
    public final LinearLayout itemContainer;
    @Bindable
    protected TaDaViewModel taDaViewModel;

    protected TaDaFormBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Button btnSubmit,
            TextInputEditText edtAmount,
            LinearLayout llItem
    ) {
        super(bindingComponent, root, localFieldCount);
        // Arguments map by position: btnSubmit to submitButton, edtAmount to amountInput and
        // llItem to itemContainer, so a subclass must pass them in that order.
        this.submitButton = btnSubmit;
        this.amountInput = edtAmount;
        this.itemContainer = llItem;
    }

    public abstract void setTaDaViewModel(@Nullable TaDaViewModel taDaViewModel);

}
