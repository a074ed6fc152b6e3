/*
 * Formats a market's name and code through the name_and_code_tv template. It takes the context
 * from the DalveNoApplication instance, so callers need no Context. A null market passes null for
 * both parts to DialogUtils.getDisplayText.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Locale;

public class LabelFormatter {
    /**
     * Formats with the device's default locale, whereas formatMarketLabel fixes Locale.US.
     */
    public static String formatEntityLabel(final Market entity) {
        String establishment;
        String code;
        if (entity != null) {
            establishment = entity.getName();
            code = entity.getCode();
        } else {
            code = null;
            establishment = null;
        }

        Context context = DalveNoApplication.getInstance().getApplicationContext();
        return String.format(context.getString(R.string.name_and_code_tv),
                DialogUtils.getDisplayText(context, establishment), DialogUtils.getDisplayText(context, code));
    }

    public static String formatMarketLabel(final MarketDTO market) {
        String code;
        String name;
        if (market != null) {
            name = market.getName();
            code = market.getCode();
        } else {
            code = null;
            name = null;
        }

        Context context = DalveNoApplication.getInstance().getApplicationContext();
        return String.format(Locale.US, context.getString(R.string.name_and_code_tv),
                DialogUtils.getDisplayText(context, name), DialogUtils.getDisplayText(context, code));
    }
}
