/*
 * Holds an observable keyword, start date and territory for data-bound views. Setters write the
 * field and call notifyPropertyChanged with a per-property id only when the value differs.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class ReminderFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Market territory;

    /**
     * Returns null for null; otherwise a shallow copy whose Calendar and Market are the source's
     * own objects.
     */
    public static ReminderFilter copy(ReminderFilter o){
        ReminderFilter copy = null;
        if(o != null){
            copy = new ReminderFilter();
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
        // Only the reference is compared, so a different Calendar for the same day still notifies.
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(4);
        }
    }

    public void setTerritory(Market territory) {
        // Passing null clears the territory and notifies if one was set; passing the current
        // object again does nothing.
        if (this.territory != territory) {
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

}
