package com.dalveno.generic.ui.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import com.dalveno.generic.dto.PaymentDTO;

/**
 * Holds the payment shown on the detail screen. Callers get it read-only as LiveData.
 */
public class PaymentDetailViewModel extends ViewModel {

    private r_2<PaymentDTO> paymentData = new r_2<>();

    public LiveData<PaymentDTO> getPayment() {
        return paymentData;
    }

    public void setPayment(PaymentDTO payment) {
        paymentData.m(payment);
    }
}
