/*
 * Holds an observable filter of keyword, date range, territory and a chemist contact for
 * data-bound views. The @Bindable getters expose the values. Each setter writes its field and
 * calls notifyPropertyChanged with a field id of its own only when the value changes, and copy
 * produces a separate holder that reuses the same value objects.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class ContactFilter extends BaseObservable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;
    private Market territory;
    private ChemistEntity contact;

    /**
     * Returns null for a null source; otherwise a new filter, without the source's listeners,
     * whose five fields reference the same objects as the source.
     */
    public static ContactFilter copy(ContactFilter o){
        ContactFilter copy = null;
        if(o != null){
            copy = new ContactFilter();
            copy.keyword = o.keyword;
            copy.startDate = o.startDate;
            copy.endDate = o.endDate;
            copy.territory = o.territory;
            copy.contact = o.contact;
        }
        return copy;
    }

    @Bindable
    public String getKeyword() {
        return keyword;
    }

    @Bindable
    public ChemistEntity getContact() {
        return contact;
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

    public void setContact(ChemistEntity contact) {
        // Reference comparison: passing the same ChemistEntity again does nothing, and passing
        // null clears the contact and notifies if one was set.
        if (this.contact != contact) {
            this.contact = contact;
            notifyPropertyChanged(10);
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
