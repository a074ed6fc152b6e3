// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the data sets in a fixed-size Arrays.asList view and only stores the formatter and text
 * settings, which MPAndroidChart passes on to each set.
 */
public abstract class ChartData<T extends IDataSet> {
  private final List<T> dataSets;
  private IValueFormatter valueFormatter;
  private int valueTextColor;
  private float valueTextSize;

  @SafeVarargs
  public ChartData(T... dataSets) {
    this.dataSets = Arrays.asList(dataSets);
  }

  public List<T> getDataSets() {
    return dataSets;
  }

  public void setValueFormatter(IValueFormatter formatter) {
    this.valueFormatter = formatter;
  }

  public IValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueTextColor(int color) {
    this.valueTextColor = color;
  }

  public void setValueTextSize(float size) {
    this.valueTextSize = size;
  }
}
