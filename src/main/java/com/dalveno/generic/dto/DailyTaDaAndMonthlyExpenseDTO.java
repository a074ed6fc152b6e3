/*
 * Gives read-only access to da, ta, expense and mileage expense amounts, along with a date string
 * and a total.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DailyTaDaAndMonthlyExpenseDTO extends BaseEntityDTO implements Serializable {

    private Double da;
    private String date;
    private Double expense;
    private Double mileageExpense;
    private Double ta;
    /**
     * total is stored rather than summed here, so it can differ from da + ta + expense +
     * mileageExpense.
     */
    private Double total;

    public Double getDa() {
        return da;
    }

    public String getDate() {
        return date;
    }

    public Double getExpense() {
        return expense;
    }

    public Double getMileageExpense() {
        return mileageExpense;
    }

    public Double getTa() {
        return ta;
    }

    public Double getTotal() {
        return total;
    }
}
