/*
 * Mutable holder pairing a SalesTarget with a Double ratio and a Payment, plus an optional Long
 * number and Boolean flag; any field not passed to a constructor or setter stays null.
 */
package com.dalveno.generic.database.cart;

import com.dalveno.generic.database.entity.Payment;
import com.dalveno.generic.database.entity.SalesTarget;

public class Measure {

    private Long number;
    private Boolean flag;
    private SalesTarget owner;
    private Double ratio;
    private Payment status;

    public Measure(){}

    /**
     * Leaves number and flag null, so getNumber and getFlag return null until their setters run.
     */
    public Measure(SalesTarget owner, Double ratio, Payment status) {
        this.owner = owner;
        this.ratio = ratio;
        this.status = status;
    }

    public Measure(Long number, Boolean flag, SalesTarget owner, Double ratio, Payment status) {
        this.number = number;
        this.flag = flag;
        this.owner = owner;
        this.ratio = ratio;
        this.status = status;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Long getNumber() {
        return number;
    }

    /**
     * There is no setter for status, so it keeps whatever a constructor passed, or null after the
     * no-argument constructor.
     */
    public Payment getStatus() {
        return status;
    }

    public SalesTarget getOwner() {
        return owner;
    }

    public Double getRatio() {
        return ratio;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public void setOwner(SalesTarget owner) {
        this.owner = owner;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }
}
