/*
 * TabInfo carrying an Intent; the parent gets only title and titleRes, so fragmentClass and extras
 * stay null.
 */
package com.dalveno.generic.model;

import android.content.Intent;

public class IntentTabInfo extends TabInfo {
    private Intent intent;

    public IntentTabInfo(String title, int titleRes, Intent intent) {
        super(title, titleRes);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
