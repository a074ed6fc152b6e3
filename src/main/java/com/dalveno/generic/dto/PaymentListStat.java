package com.dalveno.generic.dto;

import java.io.Serializable;

public class PaymentListStat extends BaseEntityDTO implements Serializable {

    private Double totalApproved;
    private Double totalPending;
    private Double totalRejected;

    public Double getTotalApproved() {
        return totalApproved;
    }

    public Double getTotalPending() {
        return totalPending;
    }

    public Double getTotalRejected() {
        return totalRejected;
    }
}
