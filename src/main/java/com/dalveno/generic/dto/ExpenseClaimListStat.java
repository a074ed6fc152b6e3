/*
 * Holds one total amount for an expense claim list, read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ExpenseClaimListStat extends BaseEntityDTO implements Serializable {

    private Double totalAmount;

    public Double getTotalAmount() {
        return totalAmount;
    }
}
