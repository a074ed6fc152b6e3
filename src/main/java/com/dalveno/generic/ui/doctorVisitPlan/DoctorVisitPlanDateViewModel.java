/*
 * Holds the state of one calendar day's plan screen: a copy of the day, a numeric status, and an
 * editable flag derived from the day's date, with approved mapping status 1 to true.
 * setCalendarDay fills the day and recomputes editable in the same call.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.model.DailyVisitPlan;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;

/**
 * ViewModel for the visit plans of a single calendar day.
 */
public class DoctorVisitPlanDateViewModel extends ViewModel {

    private DailyVisitPlan calendarDay;
    private MutableLiveData<Integer> status = new MutableLiveData<>();
    private MutableLiveData<Boolean> editable = new MutableLiveData<>();
    private LiveData<Boolean> approved = Transformations.map(status,
            status -> status == 1);
    private int mode;

    public DailyVisitPlan getCalendarDay() {
        return calendarDay;
    }

    public LiveData<Boolean> getEditable() {
        return editable;
    }

    public int getMode() {
        return mode;
    }

    public LiveData<Boolean> getApproved() {
        return approved;
    }

    public LiveData<Integer> getStatus() {
        return status;
    }

    /**
     * Stores the result of DailyVisitPlan.copy, so later edits go to that object rather than to
     * the caller's. A null result is replaced by an empty day, and refreshEditable still receives
     * the caller's instance.
     */
    public void setCalendarDay(DailyVisitPlan calendarDay) {
        this.calendarDay = DailyVisitPlan.copy(calendarDay);
        if(this.calendarDay == null) this.calendarDay = new DailyVisitPlan();
        refreshEditable(calendarDay);
    }

    /**
     * Status 2 only gives the starting value; a day with a date overrides it. The day is editable
     * when its start of day is today or later. For example, yesterday's date gives false even with
     * status 2, while a day without a date keeps the status-based value.
     */
    public void refreshEditable(DailyVisitPlan calendarDay) {
        boolean editable = CommonUtils.isEqual(getStatus().getValue(), 2);
        if(calendarDay != null) {
            Calendar date = calendarDay.getDate();
            if(date != null) {
                Calendar today = DateUtils.startOfDay(Calendar.getInstance());
                date = DateUtils.startOfDay(date);
                editable = date.compareTo(today) >= 0;
            }
        }
        setEditable(editable);
    }

    public void setEditable(Boolean editable) {
        // Uses postValue, so getEditable().getValue() read right after this call may still return
        // the old value.
        this.editable.postValue(editable);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(Integer status) {
        this.status.setValue(status);
    }
}
