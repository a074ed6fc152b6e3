// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
  private float high;

  public CandleEntry(float x, float high, float low, float open, float close) {
    super(x, (high + low) / 2f);
    this.high = high;
  }

  public float getHigh() {
    return high;
  }
}
