/*
 * Holds an observable keyword, a single start date and a territory for data-bound views. Setters
 * change the field and call notifyPropertyChanged with a per-property id only on a real change.
 * There is no end date here.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class NoteFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Market territory;

    /**
     * Returns null for null input; otherwise a new filter sharing the source's Calendar and Market
     * references, so the dates are not cloned.
     */
    public static NoteFilter copy(NoteFilter o){
        NoteFilter copy = null;
        if(o != null){
            copy = new NoteFilter();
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
        // Reference check: passing the same Calendar object twice notifies only once.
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
