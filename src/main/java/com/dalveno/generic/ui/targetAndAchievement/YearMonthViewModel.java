/*
 * Builds fixed choices for a month and year picker: localized month names and the previous,
 * current and next year, computed once when the ViewModel is created.
 */
package com.dalveno.generic.ui.targetAndAchievement;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class YearMonthViewModel extends ViewModel {
    private int currentYear;
    private List<String> months;
    private List<String> years;

    public YearMonthViewModel() {
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // DateFormatSymbols.getMonths has a thirteenth slot for calendars with thirteen months;
        // copying the first twelve keeps January to December, named in the default locale.
        months = Arrays.asList(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
        years = new ArrayList<>();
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
