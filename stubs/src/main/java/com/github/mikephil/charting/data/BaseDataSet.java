// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the given entries, label and colours. The colour list starts empty here, while
 * MPAndroidChart data sets start with one default colour.
 */
public abstract class BaseDataSet<T extends Entry> implements IDataSet {
  private final List<T> entries;
  private final String label;
  private List<Integer> colors = new ArrayList<>();
  private boolean drawIcons = true;
  private MPPointF iconsOffset = new MPPointF(0f, 0f);

  public BaseDataSet(List<T> entries, String label) {
    this.entries = entries;
    this.label = label;
  }

  public List<T> getValues() {
    return entries;
  }

  public String getLabel() {
    return label;
  }

  public void setColor(int color) {
    colors = new ArrayList<>();
    colors.add(color);
  }

  public void setColors(List<Integer> colors) {
    this.colors = colors;
  }

  public List<Integer> getColors() {
    return colors;
  }

  public void setDrawIcons(boolean enabled) {
    this.drawIcons = enabled;
  }

  public void setIconsOffset(MPPointF offset) {
    this.iconsOffset = offset;
  }
}
