/*
 * Fixes BaseListResponseData's type argument to PaymentDTO and adds a read-only PaymentListStat
 * field.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentListStat;

public class PaymentListResponseData extends BaseListResponseData<PaymentDTO> {

    private PaymentListStat stat;

    public PaymentListStat getStat() {
        return stat;
    }
}
