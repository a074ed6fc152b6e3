/*
 * Holds the payment shown on the detail screen as LiveData; setPayment uses setValue, so it must
 * be called on the main thread, and observers then receive the new payment.
 */
package com.dalveno.generic.ui.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.PaymentDTO;

public class PaymentDetailViewModel extends ViewModel {

    private MutableLiveData<PaymentDTO> paymentData = new MutableLiveData<>();

    public LiveData<PaymentDTO> getPayment() {
        return paymentData;
    }

    public void setPayment(PaymentDTO payment) {
        paymentData.setValue(payment);
    }
}
