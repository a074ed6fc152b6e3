package com.dalveno.generic.ui.attendance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.DateRangeFilter;
import com.dalveno.generic.util.DateUtils;

import java.util.Calendar;

/**
 * Activity-scoped filter of the attendance report: the date range and status keyword chosen in
 * the filter dialog, with the applied event it raises and the refresh event the details screen
 * raises after an approval. The range starts as the current month.
 */
public class AttendanceFilter extends ViewModel {
    private DateRangeFilter dateRange = new DateRangeFilter();
    private final MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshRequired = new MutableLiveData<>();

    public AttendanceFilter() {
        dateRange.setStartDate(DateUtils.startOfMonth(Calendar.getInstance()));
        dateRange.setEndDate(DateUtils.endOfMonth(Calendar.getInstance()));
    }

    public DateRangeFilter getDateRange() {
        return dateRange;
    }

    /** A null range keeps the one held, so the report always has bounds. */
    public void setDateRange(DateRangeFilter dateRange) {
        if (dateRange != null) {
            this.dateRange = dateRange;
        }
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public void setApplied(Boolean applied) {
        this.applied.setValue(applied);
    }

    public LiveData<Boolean> getRefreshRequired() {
        return refreshRequired;
    }

    public void setRefreshRequired(Boolean refreshRequired) {
        this.refreshRequired.setValue(refreshRequired);
    }
}
