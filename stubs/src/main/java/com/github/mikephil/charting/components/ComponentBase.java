// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
  protected boolean enabled = true;
  protected float textSize = 10f;
  protected float xOffset = 5f;
  protected float yOffset = 5f;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setTextSize(float size) {
    this.textSize = size;
  }

  public void setXOffset(float xOffset) {
    this.xOffset = xOffset;
  }

  public void setYOffset(float yOffset) {
    this.yOffset = yOffset;
  }
}
