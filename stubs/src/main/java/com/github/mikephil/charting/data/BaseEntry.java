// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
  private float y;

  public BaseEntry(float y) {
    this.y = y;
  }

  public float getY() {
    return y;
  }
}
