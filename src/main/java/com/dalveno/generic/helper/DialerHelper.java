/*
 * Opens the phone dialer prefilled with a number through an ACTION_DIAL intent when
 * CommonUtils.isValidMobile accepts it, and otherwise shows the invalid-number message; a null
 * context makes the call do nothing.
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class DialerHelper {
    public static void dialNumber(Context context, String number) {
        if (context == null) return;
        if (CommonUtils.isValidMobile(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } else {
            DialogUtils.showMessage(context, R.string.invalid_number_dial);
        }
    }
}
