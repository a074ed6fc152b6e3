/*
 * Abstract binding for a payment form. A generated subclass locates the submit button, the amount
 * and reference inputs, two image views and four nested bindings, then passes them here to be
 * stored as public final fields. The payment view model given through setPayment is the data the
 * subclass binds into them.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PaymentBinding2 extends ViewDataBinding {

    protected PaymentBinding2(Object bindingComponent
            , View root
            , int localFieldCount
            , android.widget.Button btnSubmit
            , com.dalveno.generic.binding.ChemistLayoutBinding includeTypeBinding
            , com.dalveno.generic.binding.AmountLayoutBinding includeAmountBinding
            , com.google.android.material.textfield.TextInputEditText etAmount
            , com.google.android.material.textfield.TextInputEditText etReference
            , android.widget.ImageView ivFirst
            , android.widget.ImageView ivSecond
            , com.dalveno.generic.binding.IncludeBinding includeFirst
            , com.dalveno.generic.binding.IncludeBinding includeSecond) {
        super(bindingComponent, root, localFieldCount);
        this.btnSubmit = btnSubmit;
        // The included layouts arrive as their own binding objects, so callers reach their views
        // through these fields rather than through this binding's root.
        this.includeTypeBinding = includeTypeBinding;
        this.includeAmountBinding = includeAmountBinding;
        this.etAmount = etAmount;
        this.etReference = etReference;
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.includeFirst = includeFirst;
        this.includeSecond = includeSecond;
    }
    // views
    public final android.widget.Button btnSubmit;
    public final com.dalveno.generic.binding.ChemistLayoutBinding includeTypeBinding;
    public final com.dalveno.generic.binding.AmountLayoutBinding includeAmountBinding;
    public final com.google.android.material.textfield.TextInputEditText etAmount;
    public final com.google.android.material.textfield.TextInputEditText etReference;
    public final android.widget.ImageView ivFirst;
    public final android.widget.ImageView ivSecond;
    public final com.dalveno.generic.binding.IncludeBinding includeFirst;
    public final com.dalveno.generic.binding.IncludeBinding includeSecond;

  /**
   * Holds the view model for the subclass's binding pass; it stays null until a subclass setter
   * assigns it.
   */
  protected com.dalveno.generic.ui.payment.PaymentManageViewModel payment;
  public abstract void setPayment(com.dalveno.generic.ui.payment.PaymentManageViewModel Payment);
}
