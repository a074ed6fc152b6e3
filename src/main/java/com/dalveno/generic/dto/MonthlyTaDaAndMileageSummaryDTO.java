/*
 * Gathers a month's expense summary: a list of daily entries, a list of monthly allowances, and
 * totals for TA, DA, mileage expense, overall expense and amount. Every value is read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class MonthlyTaDaAndMileageSummaryDTO extends BaseEntityDTO implements Serializable {

    /**
     * Totals are stored as given; this class does not derive them from the lists, so changing a
     * returned list leaves these figures as they were.
     */
    private Double totalExpense;
    private Double totalMileageExpense;
    private List<DailyTaDaAndMonthlyExpenseDTO> dailyList;
    private List<MonthlyAllowanceDTO> monthlyAllowanceList;
    private Double totalAmount;
    private Double totalDa;
    private Double totalTa;

    public Double getTotalExpense() {
        return totalExpense;
    }

    public Double getTotalMileageExpense() {
        return totalMileageExpense;
    }

    public List<DailyTaDaAndMonthlyExpenseDTO> getDailyList() {
        return dailyList;
    }

    public List<MonthlyAllowanceDTO> getMonthlyAllowanceList() {
        return monthlyAllowanceList;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getTotalDa() {
        return totalDa;
    }

    public Double getTotalTa() {
        return totalTa;
    }
}
