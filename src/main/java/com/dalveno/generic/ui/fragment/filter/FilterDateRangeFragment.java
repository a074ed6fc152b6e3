/*
 * Fragment with start and end date labels, each with an icon that opens a DatePickerDialog. The
 * chosen day is written into the matching Calendar and the label is refreshed through
 * DateUtils.formatDate. The hosting activity, when it implements DateRangeListener, is then told
 * both dates. setDates lets the host preset the range before or after the view exists.
 */
package com.dalveno.generic.ui.fragment.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class FilterDateRangeFragment extends Fragment {
    /**
     * Null when the host activity does not implement DateRangeListener; date changes are then not
     * reported.
     */
    private DateRangeListener listener;

    private Context context;

    /**
     * Null until set by setDates or picked. The Calendar is stored by reference, so one passed to
     * setDates is edited in place by later picks.
     */
    private Calendar startDate;
    private Calendar endDate;

    private TextView startDateView;
    private TextView endDateView;
    private ImageView startIcon;
    private ImageView endIcon;

    /**
     * method called on icon click
     */
    private void pickDate(final int viewId) {
        // The picker opens on the date already chosen for that icon, or on today when none is set.
        Calendar defaultDate = null;
        if (viewId == startIcon.getId()) defaultDate = startDate;
        else if (viewId == endIcon.getId()) defaultDate = endDate;
        showDatePicker(viewId, defaultDate);
    }

    /**
     * handles start date icon press
     */
    private void onStartIconClick(View view) {
        pickDate(startIcon.getId());
    }

    /**
     * method called on end icon press
     */
    private void onEndIconClick(View view) {
        pickDate(endIcon.getId());
    }

    /**
     * update end date text
     */
    private void updateEndDateText() {
        // The guards cover setDates called before onCreateView, when the label does not exist yet,
        // and an unset date, which leaves the label's layout text.
        if (endDate != null && endDateView != null) {
            endDateView.setText(String.format("%s", DateUtils.formatDate(endDate)));
        }
    }

    /**
     * update start date text
     */
    private void updateStartDateText() {
        if (startDate != null && startDateView != null) {
            startDateView.setText(String.format("%s", DateUtils.formatDate(startDate)));
        }
    }

    /**
     * update date texts
     */
    private void updateDateTexts() {
        updateStartDateText();
        updateEndDateText();
    }

    /**
     * shows date picker
     */
    private void showDatePicker(final int viewId, Calendar defaultDate) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The icon's view id, captured when the picker opened, decides which end of the
                // range is updated.
                if (viewId == startIcon.getId()) {
                    if (startDate == null) {
                        // A new Calendar starts at the current time, so only year, month and day
                        // come from the picker and the time-of-day fields keep that time.
                        startDate = Calendar.getInstance();
                    }
                    startDate.set(Calendar.YEAR, year);
                    startDate.set(Calendar.MONTH, monthOfYear);
                    startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateStartDateText();
                } else if (viewId == endIcon.getId()) {
                    if (endDate == null) {
                        endDate = Calendar.getInstance();
                    }
                    endDate.set(Calendar.YEAR, year);
                    endDate.set(Calendar.MONTH, monthOfYear);
                    endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateEndDateText();
                }
                if (listener != null) {
                    // Both dates are reported each time, and either may still be null if only one
                    // end has been picked.
                    listener.onDatesChanged(startDate, endDate);
                }
            }
        };
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the fields pass through
        // unchanged.
        defaultDate = defaultDate == null ? Calendar.getInstance() : (Calendar) defaultDate.clone();
        new DatePickerDialog(context, dateSetListener, defaultDate.get(Calendar.YEAR),
                defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * set start date and end date
     */
    public void setDates(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        updateDateTexts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The cast fails for hosts that do not implement DateRangeListener; the exception is
            // only printed and the listener stays null.
            listener = (DateRangeListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_date_range, container, false);
        this.startDateView = view.findViewById(R.id.tv_start_date);
        this.endDateView = view.findViewById(R.id.tv_end_date);
        this.startIcon = view.findViewById(R.id.iv_start_date);
        this.endIcon = view.findViewById(R.id.iv_end_date);
        // icons
        startIcon.setOnClickListener(v -> onStartIconClick(v));
        endIcon.setOnClickListener(v -> onEndIconClick(v));
        // update texts
        updateDateTexts();
        return view;
    }

    /**
     * interface for communicating date range to activity
     */
    public interface DateRangeListener {
        /**
         * called when start date or end date changes
         */
        void onDatesChanged(final Calendar startDate, final Calendar endDate);
    }
}
