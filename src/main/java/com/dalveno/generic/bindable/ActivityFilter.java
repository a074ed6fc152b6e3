/*
 * Holds an observable filter of keyword, start date and territory for data-bound views. The
 * getters are marked @Bindable, and each setter stores a new value and calls notifyPropertyChanged
 * with its own field id only when the value differs, so bound views refresh once per real change.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class ActivityFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Market territory;

    /**
     * Returns null for null input; otherwise a new instance with no listeners of its own that
     * shares the same keyword, Calendar and Market references.
     */
    public static ActivityFilter copy(ActivityFilter o){
        ActivityFilter copy = null;
        if(o != null){
            copy = new ActivityFilter();
            copy.keyword = o.keyword;
            copy.startDate = o.startDate;
            copy.territory = o.territory;
        }
        return copy;
    }

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public Calendar getStartDate() {
        return startDate;
    }

    @Bindable
    public Market getTerritory() {
        return territory;
    }

    public void setKeyword(String keyword) {
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(4);
        }
    }

    public void setTerritory(Market territory) {
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

}
