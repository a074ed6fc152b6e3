// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
  private float granularity = 1f;
  private boolean centerAxisLabels;
  private boolean drawGridLines = true;
  private IAxisValueFormatter valueFormatter;
  private Float axisMinimum;

  /**
   * Only stores the value, whereas MPAndroidChart also turns granularity on whenever this is
   * called.
   */
  public void setGranularity(float granularity) {
    this.granularity = granularity;
  }

  public void setCenterAxisLabels(boolean enabled) {
    this.centerAxisLabels = enabled;
  }

  public void setDrawGridLines(boolean enabled) {
    this.drawGridLines = enabled;
  }

  public void setValueFormatter(IAxisValueFormatter formatter) {
    this.valueFormatter = formatter;
  }

  public IAxisValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setAxisMinimum(float min) {
    this.axisMinimum = min;
  }
}
