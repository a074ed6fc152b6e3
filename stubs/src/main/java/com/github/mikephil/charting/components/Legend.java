// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
  /**
   * Each enum has only some of the library's constants; MPAndroidChart also has LEFT, CENTER and
   * HORIZONTAL.
   */
  public enum LegendHorizontalAlignment { RIGHT }

  public enum LegendVerticalAlignment { TOP, BOTTOM }

  public enum LegendOrientation { VERTICAL }

  private LegendHorizontalAlignment horizontalAlignment;
  private LegendVerticalAlignment verticalAlignment;
  private LegendOrientation orientation;
  private boolean drawInside;
  private float xEntrySpace;
  private float yEntrySpace;

  public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    this.horizontalAlignment = value;
  }

  public void setVerticalAlignment(LegendVerticalAlignment value) {
    this.verticalAlignment = value;
  }

  public void setOrientation(LegendOrientation value) {
    this.orientation = value;
  }

  public void setDrawInside(boolean value) {
    this.drawInside = value;
  }

  public void setXEntrySpace(float space) {
    this.xEntrySpace = space;
  }

  public void setYEntrySpace(float space) {
    this.yEntrySpace = space;
  }
}
