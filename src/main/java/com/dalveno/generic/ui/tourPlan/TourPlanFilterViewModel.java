/*
 * Works out the current year once at construction and builds the spinner labels from it: the month
 * names of the default locale, and three year labels for the previous, current and next year.
 */
package com.dalveno.generic.ui.tourPlan;

import androidx.lifecycle.ViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TourPlanFilterViewModel extends ViewModel {
  private int currentYear;
  private List<String> months;
  private List<String> years;

  public TourPlanFilterViewModel() {
    Calendar c = Calendar.getInstance();
    currentYear = c.get(Calendar.YEAR);
    // DateFormatSymbols.getMonths returns 13 entries for the Gregorian calendar, the last one
    // empty, so only the first 12 are kept.
    months = Arrays.asList(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
    years = new ArrayList<>();
    // Locale.US keeps the year labels in ASCII digits whatever the device locale is.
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
