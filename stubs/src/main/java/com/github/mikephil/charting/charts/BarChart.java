// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Holds three axis objects and three flags; unlike MPAndroidChart, pinch zoom, bar shadow and grid
 * background settings are stored here but never read.
 */
public class BarChart extends Chart {
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private boolean pinchZoom;
  private boolean drawBarShadow;
  private boolean drawGridBackground;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  public void setPinchZoom(boolean enabled) {
    this.pinchZoom = enabled;
  }

  public void setDrawBarShadow(boolean enabled) {
    this.drawBarShadow = enabled;
  }

  public void setDrawGridBackground(boolean enabled) {
    this.drawGridBackground = enabled;
  }
}
