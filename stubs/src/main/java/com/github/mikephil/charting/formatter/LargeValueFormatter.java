// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

/** Shortens large values with a suffix, for example 1500 as "1.5k" and 2000000 as "2m". */
public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {
  private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

  @Override
  public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
    return format(value);
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    return format(value);
  }

  private String format(double value) {
    int index = 0;
    while (Math.abs(value) >= 1000 && index < SUFFIXES.length - 1) {
      value /= 1000;
      index++;
    }
    String number = String.format(Locale.US, "%.1f", value);
    if (number.endsWith(".0")) {
      number = number.substring(0, number.length() - 2);
    }
    return number + SUFFIXES[index];
  }
}
