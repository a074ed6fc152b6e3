// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Colour lists for chart slices; the values here are this stand-in's own. */
public final class ColorTemplate {
  public static final int[] COLORFUL_COLORS = {
      Color.rgb(200, 60, 60), Color.rgb(240, 160, 40), Color.rgb(240, 220, 60),
      Color.rgb(80, 170, 80), Color.rgb(60, 120, 200)};
  public static final int[] JOYFUL_COLORS = {
      Color.rgb(230, 100, 140), Color.rgb(250, 150, 90), Color.rgb(250, 210, 120),
      Color.rgb(120, 200, 170), Color.rgb(60, 180, 200)};
  public static final int[] LIBERTY_COLORS = {
      Color.rgb(200, 230, 240), Color.rgb(150, 200, 210), Color.rgb(110, 170, 190),
      Color.rgb(60, 110, 140), Color.rgb(40, 70, 100)};
  public static final int[] PASTEL_COLORS = {
      Color.rgb(70, 40, 80), Color.rgb(110, 90, 120), Color.rgb(180, 140, 120),
      Color.rgb(200, 180, 140), Color.rgb(170, 130, 100)};
  public static final int[] VORDIPLOM_COLORS = {
      Color.rgb(190, 250, 160), Color.rgb(250, 250, 150), Color.rgb(250, 210, 150),
      Color.rgb(150, 220, 250), Color.rgb(250, 150, 160)};

  private ColorTemplate() {
  }

  public static int getHoloBlue() {
    return Color.rgb(50, 180, 230);
  }
}
