/*
 * Counts payments by state (approved, pending and rejected) as three read-only boxed integers.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class PaymentListStat extends BaseEntityDTO implements Serializable {

    /**
     * Each count may be null rather than zero when absent.
     */
    private Integer totalApproved;
    private Integer totalPending;
    private Integer totalRejected;

    public Integer getTotalApproved() {
        return totalApproved;
    }

    public Integer getTotalPending() {
        return totalPending;
    }

    public Integer getTotalRejected() {
        return totalRejected;
    }
}
