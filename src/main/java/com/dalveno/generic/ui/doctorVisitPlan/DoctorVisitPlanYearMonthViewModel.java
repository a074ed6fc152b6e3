/*
 * Supplies the month names and a three-year window of previous, current and next year for the
 * filter dialog's spinners, fixed at the year in which this model is created.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DoctorVisitPlanYearMonthViewModel extends ViewModel {
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * DateFormatSymbols.getMonths returns 13 entries, the last empty for the Gregorian calendar,
     * so only the first 12 are kept; the names follow the default locale.
     */
    private List<String> months = Arrays.asList(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
    private List<String> years = new ArrayList<>();

    public DoctorVisitPlanYearMonthViewModel() {
        // Locale.US keeps the digits ASCII. The dialog maps spinner positions by arithmetic on
        // currentYear rather than by parsing these strings.
        years.add(String.format(Locale.US, "%d", currentYear - 1));
        years.add(String.format(Locale.US, "%d", currentYear));
        years.add(String.format(Locale.US, "%d", currentYear + 1));
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public List<String> getMonths() {
        return months;
    }

    public List<String> getYears() {
        return years;
    }
}
