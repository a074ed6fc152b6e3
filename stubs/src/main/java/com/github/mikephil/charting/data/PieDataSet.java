// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends BaseDataSet<PieEntry> implements IPieDataSet {
  private float sliceSpace;
  private float selectionShift = 18f;

  public PieDataSet(List<PieEntry> entries, String label) {
    super(entries, label);
  }

  public void setSliceSpace(float space) {
    this.sliceSpace = space;
  }

  public void setSelectionShift(float shift) {
    this.selectionShift = shift;
  }
}
