package com.dalveno.generic.ui.attendance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

/**
 * An activity screen to pick the date for filtering attendances
 */
public class AttendanceListFilterActivity extends NavigableActivity {

    /**
     * Calendar
     */
    private Calendar selectedDate;
    /**
     * Date text
     */
    private TextView dateText;
    /**
     * Date icon
     */
    private ImageView dateIcon;
    /**
     * Done button
     */
    private Button doneButton;

    /**
     * Open date picker
     */
    private void onDateClick() {
        showDatePicker();
    }

    /**
     * Return values to calling classes
     */
    private void returnSelectedDate() {
        Intent resultIntent = new Intent();
        // Same key the caller uses to send the date and to read it back.
        resultIntent.putExtra("FILTER_DATE", selectedDate);
        setResult(Activity.RESULT_OK, resultIntent);
        // The caller reloads its list when it receives RESULT_OK.
        finish();
    }

    // events

    /**
     * Event on Date icon click
     *
     * @param view view
     */
    private void onDateIconClick(View view) {
        onDateClick();
    }

    /**
     * Event on Done button click
     *
     * @param view view
     */
    private void onDoneButtonClick(View view) {
        returnSelectedDate();
    }
    // methods

    /**
     * Show the selected date
     */
    private void updateDateText() {
        dateText.setText(String.format("%s", DateUtils.formatDate(selectedDate)));
    }

    // dialogs

    /**
     * Show date picker
     */
    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value passes
                // through unchanged (March is 2). The time-of-day fields keep their previous
                // values.
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, month);
                selectedDate.set(Calendar.DAY_OF_MONTH, day);
                updateDateText();
            }
        };
        // The picker opens at the currently selected date.
        new DatePickerDialog(this, dateSetListener,
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Bind all listeners
     */
    protected void bindListeners() {
        super.bindListeners();

        dateIcon.setOnClickListener(this::onDateIconClick);
        doneButton.setOnClickListener(this::onDoneButtonClick);
    }

    /**
     * Defines the views and variables of the module
     */
    protected void onInitUi() {
        super.onInitUi();
        dateText = (TextView) findViewById(R.id.tv_date);

        dateIcon = (ImageView) findViewById(R.id.iv_date);
        doneButton = (Button) findViewById(R.id.btn_done);
    }

    /**
     * Event before view or base is initiated
     */
    @Override
    protected void onPreSetup() {
        super.onPreSetup();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedDate = (Calendar) bundle.getSerializable("FILTER_DATE");
        }
        // Falls back to the current time when the caller sent no date, so selectedDate is non-null
        // from here on.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
    }

    /**
     * Initiates the module
     */
    protected void onDataLoad() {
        super.onDataLoad();
        // Shows the initial date before the user picks one.
        updateDateText();
    }

    /**
     * Method for defining onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Method for initiating the content layout
     */
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_list_filter);    }
}
