/*
 * Abstract binding base for a payment row. A concrete subclass receives a PaymentDTO through
 * setPayment and binds it to its views.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.PaymentDTO;

public abstract class PaymentItemBinding extends ViewDataBinding {

    protected PaymentDTO payment;

    protected PaymentItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPayment(PaymentDTO payment);

}
