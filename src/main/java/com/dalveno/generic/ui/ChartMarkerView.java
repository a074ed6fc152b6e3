/*
 * Chart marker that shows the highlighted entry's value as a whole number and is drawn centered
 * above the touched point.
 */
package com.dalveno.generic.ui;

import android.content.Context;
import android.widget.TextView;

import com.dalveno.seliconPlus.rangs.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.utils.Utils;

/**
 * Custom implementation of the MarkerView.
 */
public class ChartMarkerView extends MarkerView {

  private TextView contentText;

  public ChartMarkerView(final Context context, final int layoutResource) {
    super(context, layoutResource);
    contentText = (TextView) findViewById(R.id.tvContent);
  }

  // updates the shown value for the highlighted entry
  @Override
  public void refreshContent(final Entry value, final Highlight highlight) {
    // Candle entries show their high rather than their Y value; every other entry shows getY().
    // Both are formatted with zero decimal digits.
    if (value instanceof CandleEntry) {
      final CandleEntry candleEntry = (CandleEntry) value;
      contentText.setText("" + Utils.formatNumber(candleEntry.getHigh(), 0, true));
    } else {
      contentText.setText("" + Utils.formatNumber(value.getY(), 0, true));
    }
    super.refreshContent(value, highlight);
  }

  @Override
  public MPPointF getOffset() {
    // Shifts the marker left by half its width and up by its full height, so its bottom center
    // lands on the point. A 120x40 marker gets (-60, -40).
    return new MPPointF(-(getWidth() / 2), -getHeight());
  }
}
