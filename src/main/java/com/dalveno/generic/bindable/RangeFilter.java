/*
 * Holds an observable, Serializable keyword and date range for data binding; each setter stores
 * the value and notifies only when it changes.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.util.CommonUtils;

import java.io.Serializable;
import java.util.Calendar;

public class RangeFilter extends BaseObservable implements Serializable {
    private String keyword;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * Null gives null; otherwise a new filter with its own listeners but the same Calendar objects
     * as the source.
     */
    public static RangeFilter copy(RangeFilter o){
        RangeFilter copy = null;
        if(o != null){
            copy = new RangeFilter();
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
        // The keyword check is delegated to CommonUtils.isEqual, unlike the reference checks in
        // the date setters.
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setEndDate(Calendar endDate) {
        // Reference comparison: an equal but distinct Calendar notifies, while an in-place edit of
        // the stored one does not.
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
