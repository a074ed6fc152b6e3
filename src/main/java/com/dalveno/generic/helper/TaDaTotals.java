package com.dalveno.generic.helper;

import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;
import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;

public class TaDaTotals {

    /**
     * Daily Total = TA + DA
     *
     * @param taDa - Daily TA and DA object
     * @return daily total value
     */
    public static Double dailyTotal(DailyTaDaAndMonthlyExpenseDTO taDa) {
        double total = 0d;
        if (taDa != null) {
            double ta = (taDa.getTa() != null ? taDa.getTa() : 0d);
            double da = (taDa.getDa() != null ? taDa.getDa() : 0d);
            total = ta + da;
        }
        return total;
    }

    /**
     * Monthly Total = Total TA + Total DA
     *
     * @param monthlyTotal - Monthly Total entity
     * @return monthly total value
     */
    public static Double monthlyTotal(MonthlyTaDaAndMileageSummaryDTO monthlyTotal) {
        double total = 0d;
        if (monthlyTotal != null) {
            double ta = (monthlyTotal.getTotalTa() != null ? monthlyTotal.getTotalTa() : 0d);
            double da = (monthlyTotal.getTotalDa() != null ? monthlyTotal.getTotalDa() : 0d);
            total = ta + da;
        }
        return total;
    }

    /**
     * Monthly Grand Total = Monthly Total + Total Mileage Expense + Total Expense
     *
     * @param monthlyTotal - Monthly Total object
     * @return grand total
     */
    public static Double monthlyGrandTotal(MonthlyTaDaAndMileageSummaryDTO monthlyTotal) {
        double grandTotal = 0d;
        if (monthlyTotal != null) {
            double taDa = (monthlyTotal(monthlyTotal) != null ? monthlyTotal(monthlyTotal) : 0d);
            double mileageExpense = (monthlyTotal.getTotalMileageExpense() != null ? monthlyTotal.getTotalMileageExpense() : 0d);
            double expense = (monthlyTotal.getTotalExpense() != null ? monthlyTotal.getTotalExpense() : 0d);
            grandTotal = taDa + mileageExpense + expense;
        }
        return grandTotal;
    }

}
