// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class PieChart extends Chart {
  private boolean usePercentValues;
  private boolean drawHoleEnabled = true;
  private int holeColor;
  private int transparentCircleColor;
  private int transparentCircleAlpha;
  private float holeRadius;
  private float transparentCircleRadius;
  private boolean drawCenterText;
  private float rotationAngle;
  private boolean rotationEnabled = true;

  public PieChart(Context context) {
    super(context);
  }

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PieChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setUsePercentValues(boolean enabled) {
    this.usePercentValues = enabled;
  }

  public void setDrawHoleEnabled(boolean enabled) {
    this.drawHoleEnabled = enabled;
  }

  public void setHoleColor(int color) {
    this.holeColor = color;
  }

  public void setTransparentCircleColor(int color) {
    this.transparentCircleColor = color;
  }

  public void setTransparentCircleAlpha(int alpha) {
    this.transparentCircleAlpha = alpha;
  }

  public void setHoleRadius(float percent) {
    this.holeRadius = percent;
  }

  public void setTransparentCircleRadius(float percent) {
    this.transparentCircleRadius = percent;
  }

  public void setDrawCenterText(boolean enabled) {
    this.drawCenterText = enabled;
  }

  /**
   * Stores the angle as given, whereas MPAndroidChart also keeps it normalized into the range 0 to
   * 360 degrees.
   */
  public void setRotationAngle(float angle) {
    this.rotationAngle = angle;
  }

  public void setRotationEnabled(boolean enabled) {
    this.rotationEnabled = enabled;
  }
}
