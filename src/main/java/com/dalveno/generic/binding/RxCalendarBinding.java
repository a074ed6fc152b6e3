/*
 * Base type for a layout that shows a MarketRxCalendarDTO across date, month and year text views.
 * setCalendar is left to subclasses, and the protected calendar field gives them a place to keep
 * the value.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketRxCalendarDTO;

public abstract class RxCalendarBinding extends ViewDataBinding {
    public final TextView dateText;
    public final TextView monthText;
    public final TextView yearText;
    protected MarketRxCalendarDTO calendar;

    /**
     * The three text views share a type, so they are told apart only by position: date, then
     * month, then year.
     */
    protected RxCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount , TextView dateText, TextView monthText, TextView yearText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.monthText = monthText;
        this.yearText = yearText;
    }
    public abstract void setCalendar(MarketRxCalendarDTO calendar);
}
