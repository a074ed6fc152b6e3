/*
 * Holds an observable filter of keyword, start date, end date and territory that views bind to
 * through the @Bindable getters. Setters raise notifyPropertyChanged only on a change, and copy
 * duplicates the holder without sharing its listeners.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class CampaignFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;
    private Market territory;

    /**
     * Returns null when given null; otherwise a shallow copy whose Calendar and Market fields
     * reference the same objects as the source.
     */
    public static CampaignFilter copy(CampaignFilter o){
        CampaignFilter copy = null;
        if(o != null){
            copy = new CampaignFilter();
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
        if (!CommonUtils.isEqual(this.keyword, keyword)) {
            this.keyword = keyword;
            notifyPropertyChanged(1);
        }
    }

    public void setEndDate(Calendar endDate) {
        // The check is by reference: a different Calendar for the same instant still notifies,
        // while mutating the stored Calendar in place and passing it again does not.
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
