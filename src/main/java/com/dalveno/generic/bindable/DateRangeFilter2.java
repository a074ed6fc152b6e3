/*
 * Holds a bindable search filter made of a text query and an optional start and end Calendar. Each
 * setter raises a data-binding property change only when its field actually changes, and copy
 * builds a new, separate instance that holds the same three values.
 */
package com.dalveno.generic.bindable;

import java.io.Serializable;
import java.util.Calendar;

import androidx.databinding.BaseObservable;

import com.dalveno.generic.util.CommonUtils;

public class DateRangeFilter2 extends BaseObservable implements Serializable {

    private String query;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Returns null for null input. The copy shares the same Calendar objects with the source, so
     * changing a date through one filter also shows in the other.
     */
    public static DateRangeFilter2 copy(DateRangeFilter2 target) {
        if (target == null) return null;
        DateRangeFilter2 dateRangeFilter = new DateRangeFilter2();
        dateRangeFilter.query = target.query;
        dateRangeFilter.startDate = target.startDate;
        dateRangeFilter.endDate = target.endDate;
        return dateRangeFilter;
    }

    /**
     * @return query
     */
    public String getQuery() {
        return query;
    }

    /**
     * @return endDate
     */
    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * @return startDate
     */
    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * @param query Query
     */
    public void setQuery(String query) {
        // CommonUtils.isEqual decides whether the query changed, so setting the same text again
        // raises no notification.
        if (!CommonUtils.isEqual(this.query, query)) {
            this.query = query;
            notifyPropertyChanged(1);
        }
    }

    /**
     * @param endDate End Date
     */

    public void setEndDate(Calendar endDate) {
        // Compared by reference, so a different Calendar holding the same time still counts as a
        // change and notifies, while mutating the stored Calendar in place raises nothing.
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(16);
        }
    }

    /**
     * @param startDate Start Date
     */
    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(58);
        }
    }

}
