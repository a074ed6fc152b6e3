// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private ChartData<?> data;
  private IMarker marker;
  private Highlight[] highlighted;
  private OnChartValueSelectedListener selectionListener;
  private float dragDecelerationFrictionCoef;
  private boolean highlightPerTapEnabled = true;
  private final float[] extraOffsets = new float[4];

  public Chart(Context context) {
    super(context);
  }

  public Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Chart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public Description getDescription() {
    return description;
  }

  public Legend getLegend() {
    return legend;
  }

  /**
   * Only stores the data and invalidates, whereas MPAndroidChart also prepares the new data for
   * drawing.
   */
  public void setData(ChartData<?> data) {
    this.data = data;
    invalidate();
  }

  public ChartData<?> getData() {
    return data;
  }

  public void setMarker(IMarker marker) {
    this.marker = marker;
  }

  public void highlightValues(Highlight[] highs) {
    this.highlighted = highs;
    invalidate();
  }

  public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    this.selectionListener = listener;
  }

  /**
   * Stores the coefficient as given, whereas MPAndroidChart clamps it to at least 0 and below 1.
   */
  public void setDragDecelerationFrictionCoef(float coef) {
    this.dragDecelerationFrictionCoef = coef;
  }

  public void setHighlightPerTapEnabled(boolean enabled) {
    this.highlightPerTapEnabled = enabled;
  }

  /**
   * Keeps the raw values, whereas MPAndroidChart converts each offset from dp to pixels.
   */
  public void setExtraOffsets(float left, float top, float right, float bottom) {
    extraOffsets[0] = left;
    extraOffsets[1] = top;
    extraOffsets[2] = right;
    extraOffsets[3] = bottom;
  }
}
