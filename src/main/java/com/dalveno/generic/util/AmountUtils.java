package com.dalveno.generic.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money amounts as the screens show them.
 */
public final class AmountUtils {

    private AmountUtils() {
    }

    /** Two decimals with grouping: 1234.5 gives "1,234.50"; null gives "0.00". */
    public static String format(Double amount) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount == null ? 0 : round(amount));
    }

    /**
     * Rounds half up to two decimals: 2.345 gives 2.35; null gives 0. A ratio over a zero target
     * (NaN or infinity) is handed back as it is.
     */
    public static double round(Double amount) {
        if (amount == null) {
            return 0;
        }
        if (amount.isNaN() || amount.isInfinite()) {
            return amount;
        }
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
