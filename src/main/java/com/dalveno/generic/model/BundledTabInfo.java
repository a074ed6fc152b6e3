/*
 * Tab description that opens a fragment class with a Bundle of arguments.
 */
package com.dalveno.generic.model;

import android.os.Bundle;

public class BundledTabInfo extends TabInfo {

    public BundledTabInfo(String title, int titleRes, Class<?> fragmentClass, Bundle extras) {
        super(title, titleRes, fragmentClass, extras);
    }
}
