/*
 * A view model with no state; its constructor obtains a Calendar instance without keeping it.
 */
package com.dalveno.generic.ui.attendance;

import androidx.lifecycle.ViewModel;

import java.util.Calendar;

public class CalendarViewModel extends ViewModel {

    public CalendarViewModel() {
        Calendar.getInstance();
    }

}
