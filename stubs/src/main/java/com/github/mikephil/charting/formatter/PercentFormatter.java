// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.util.Locale;

/** Shows a value with one decimal and a percent sign, for example 12.5 as "12.5 %". */
public class PercentFormatter implements IValueFormatter, IAxisValueFormatter {
  @Override
  public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
    return format(value);
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    return format(value);
  }

  private String format(float value) {
    return String.format(Locale.US, "%.1f %%", value);
  }
}
