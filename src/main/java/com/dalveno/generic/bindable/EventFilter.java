/*
 * Holds keyword, start date, end date and territory as observable state for data binding. Setters
 * skip notifyPropertyChanged when nothing changed, and copy lets a second holder start from the
 * same values.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class EventFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;
    private Market territory;

    /**
     * Null gives null; otherwise a shallow copy that shares all four referenced objects but has
     * its own listener list, so setter calls on the copy notify only the copy's observers.
     */
    public static EventFilter copy(EventFilter o){
        EventFilter copy = null;
        if(o != null){
            copy = new EventFilter();
            copy.keyword = o.keyword;
            copy.startDate = o.startDate;
            copy.endDate = o.endDate;
            copy.territory = o.territory;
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
    public Market getTerritory() {
        return territory;
    }

    @Bindable
    public Calendar getStartDate() {
        return startDate;
    }

    public void setKeyword(String keyword) {
        // Keyword equality is left to CommonUtils.isEqual, while the other setters in this class
        // use reference comparison.
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setEndDate(Calendar endDate) {
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(16);
        }
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(58);
        }
    }
}
