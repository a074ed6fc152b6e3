/*
 * Names a payment method and flags whether a bank account must go with it; both read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class PaymentMethodDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private Boolean bankAccountRequired;

    public String getName() {
        return name;
    }

    public Boolean getBankAccountRequired() {
        return bankAccountRequired;
    }
}
