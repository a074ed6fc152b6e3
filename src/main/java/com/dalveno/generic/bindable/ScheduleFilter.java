/*
 * Stores keyword, start date and territory as observable state for data binding, and a setter
 * calls notifyPropertyChanged only on an actual change.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class ScheduleFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Market territory;

    /**
     * A null source gives null. Fields are assigned directly, so both filters share one Calendar
     * and one Market until a setter replaces them.
     */
    public static ScheduleFilter copy(ScheduleFilter o){
        ScheduleFilter copy = null;
        if(o != null){
            copy = new ScheduleFilter();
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
        // Whether two keywords count as equal is decided by CommonUtils.isEqual; if it reports
        // them equal, no notification is sent.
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
            // Reference comparison: a separate Market object with the same data still notifies.
            this.territory = territory;
            notifyPropertyChanged(23);
        }
    }

}
