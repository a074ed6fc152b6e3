/*
 * Holds an observable keyword and date range for data-bound views. Each setter updates its field
 * and calls notifyPropertyChanged with that property's field id only when the value differs. It
 * has no copy method.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class DateRangeFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;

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
        // The notification is skipped when CommonUtils.isEqual reports the two strings as
        // equal.
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setEndDate(Calendar endDate) {
        // Dates are compared by reference, so a new Calendar holding the same time still notifies,
        // while an in-place change to the stored one does not.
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
