/*
 * Holds an observable keyword, start date and end date for data binding, notifying through
 * notifyPropertyChanged only when a setter receives a different value. copy yields a shallow
 * duplicate.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class PeriodFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Returns null for null; otherwise the copy shares the source's Calendar objects, so mutating
     * a date in one filter shows in the other without a notification.
     */
    public static PeriodFilter copy(PeriodFilter o) {
        PeriodFilter copy = null;
        if (o != null) {
            copy = new PeriodFilter();
            copy.keyword = o.keyword;
            copy.startDate = o.startDate;
            copy.endDate = o.endDate;
        }
        return copy;
    }

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public Calendar getEndDate() {
        return endDate;
    }

    @Bindable
    public Calendar getStartDate() {
        return startDate;
    }

    public void setKeyword(String keyword) {
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setEndDate(Calendar endDate) {
        // Setting null clears the end date and notifies only if one was set.
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(16);
        }
    }

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(58);
        }
    }
}
