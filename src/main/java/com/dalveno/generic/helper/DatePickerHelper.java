/*
 * Shows the platform date picker, opened at a given day, and hands the picked date back through a
 * callback interface.
 */
package com.dalveno.generic.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerHelper {

  public static void showDatePicker(Context context, Calendar calendar, final DateSelectedListener listener) {
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The result is a fresh Calendar taken at the current moment, so only year, month and day
        // come from the picker. Time-of-day fields keep the current time, and the caller's
        // calendar is left untouched.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, year);
        // Month is zero-based in both DatePicker and Calendar, so it passes through unchanged.
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // With no listener, the pick is dropped silently.
        if (listener != null) {
          listener.onDateSelected(selectedDate);
        }
      }
    };
    // A null calendar opens the dialog on today's date.
    if (calendar == null) {
      calendar = Calendar.getInstance();
    }
    DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener,
        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    datePickerDialog.show();
  }

  public interface DateSelectedListener {
    void onDateSelected(Calendar selectedDate);
  }
}
