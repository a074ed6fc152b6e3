package com.dalveno.generic.callback.payment;

import android.content.Context;

import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.PaymentDTO;

/**
 * The name the payment screen uses for PaymentAdder, which sends edits; results come under its
 * tag.
 */
public class PaymentUpdater extends PaymentAdder {
    public static Integer tag = PaymentAdder.tag;

    public PaymentUpdater(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void update(PaymentDTO dto) {
        add(dto);
    }
}
