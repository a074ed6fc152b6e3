// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given and draws nothing.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {
  private Utils() {
  }

  /** Formats a number with the given count of decimals, grouping thousands when asked. */
  public static String formatNumber(float number, int digitCount, boolean separateThousands) {
    StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
    if (digitCount > 0) {
      pattern.append('.');
      for (int i = 0; i < digitCount; i++) {
        pattern.append('0');
      }
    }
    return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US)).format(number);
  }
}
