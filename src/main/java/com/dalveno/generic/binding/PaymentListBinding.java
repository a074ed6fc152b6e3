/*
 * Abstract base binding that exposes one RecyclerView, rvPaymentList, and holds a
 * PaymentListViewModel that a subclass receives through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.payment.PaymentListViewModel;

public abstract class PaymentListBinding extends ViewDataBinding {

    public final RecyclerView rvPaymentList;

    protected PaymentListViewModel mViewModel;

    /**
     * The list argument becomes rvPaymentList.
     */
    protected PaymentListBinding(Object component, View root, int localFieldCount, RecyclerView list) {
        super(component, root, localFieldCount);
        this.rvPaymentList = list;
    }

    public abstract void setViewModel(PaymentListViewModel paymentViewModel);

}
