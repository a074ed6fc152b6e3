/*
 * Keeps the text view of a date layout as label, plus a Calendar date field for a subclass to
 * bind; the constructor's labelVal and view arguments are accepted but not stored in any field.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class CalendarBinding extends ViewDataBinding {
    public final TextView label;
    protected Calendar date;

    protected CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView labelVal, ImageView view, TextView textInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = textInputLayout;
    }

}
