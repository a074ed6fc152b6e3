/*
 * Formats a name and a code into the name_and_code_tv string resource with Locale.US, passing each
 * through DialogUtils.getDisplayText first.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Locale;

public class NameCodeFormatter {
    public static String formatNameAndCode(Context context, String name, String code) {
        return String.format(Locale.US, context.getString(R.string.name_and_code_tv), DialogUtils.getDisplayText(context,name), DialogUtils.getDisplayText(context,code));
    }
}
