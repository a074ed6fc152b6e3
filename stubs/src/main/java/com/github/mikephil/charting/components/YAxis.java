// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  private float spaceTop = 10f;

  public void setSpaceTop(float percent) {
    this.spaceTop = percent;
  }
}
