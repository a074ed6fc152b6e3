package com.dalveno.generic.ui;

import android.content.Context;
import android.widget.TextView;

import com.dalveno.seliconPlus.rangs.R;

import l.a.a.a.f.c;
import l.a.a.a.j.e;

/**
 * Custom implementation of the MarkerView.
 */
public class ChartMarkerView extends l.a.a.a.c.h {

  private TextView contentText;

  public ChartMarkerView(final Context context, final int layoutResource) {
    super(context, layoutResource);
    contentText = (TextView) findViewById(R.id.tvContent);
  }

  // updates the shown value for the highlighted entry
  @Override
  public void a(final l.a.a.a.d.k_2 value, final c highlight) {
    if (value instanceof l.a.a.a.d.h) {
      final l.a.a.a.d.h candleEntry = (l.a.a.a.d.h) value;
      contentText.setText("" + l.a.a.a.j.i.h(candleEntry.g(), 0, true));
    } else {
      contentText.setText("" + l.a.a.a.j.i.h(value.c(), 0, true));
    }
    super.a(value, highlight);
  }

  @Override
  public e getOffset() {
    return new e(-(getWidth() / 2), -getHeight());
  }
}
