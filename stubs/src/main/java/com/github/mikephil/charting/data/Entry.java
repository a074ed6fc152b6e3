// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
  private float x;

  public Entry(float x, float y) {
    super(y);
    this.x = x;
  }

  public float getX() {
    return x;
  }
}
