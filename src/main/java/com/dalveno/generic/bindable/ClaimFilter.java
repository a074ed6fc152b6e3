/*
 * Keeps the keyword, start date, end date and territory of a search as an observable object whose
 * @Bindable getters feed data-bound views. A setter changes state and calls notifyPropertyChanged
 * only when the new value differs, so repeated writes of the same value cause no refresh.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class ClaimFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;
    private Market territory;

    /**
     * A null argument gives null. Fields are assigned, not cloned, so both filters point at the
     * same Calendar and Market objects.
     */
    public static ClaimFilter copy(ClaimFilter o){
        ClaimFilter copy = null;
        if(o != null){
            copy = new ClaimFilter();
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
        if (this.endDate != endDate) {
            this.endDate = endDate;
            notifyPropertyChanged(16);
        }
    }

    public void setTerritory(Market territory) {
        // Territories are compared by reference, so a separate Market object with equal contents
        // still triggers a notification.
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
