/*
 * Holds an observable, Serializable filter of keyword, start date, end date and a category
 * reference for data-bound views. Each setter compares the new value with the stored one and calls
 * notifyPropertyChanged with that property's field id only on a difference. The keyword is
 * compared through CommonUtils.isEqual and the other fields by reference.
 */
package com.dalveno.generic.bindable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dalveno.generic.database.entity.ParentReference;
import com.dalveno.generic.util.CommonUtils;

import java.io.Serializable;
import java.util.Calendar;

public class CategoryFilter extends BaseObservable implements Serializable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;
    private ParentReference category;

    /**
     * Null in, null out; otherwise a new filter that shares the Calendar and ParentReference
     * objects of the source rather than cloning them.
     */
    public static CategoryFilter copy(CategoryFilter o){
        CategoryFilter copy = null;
        if(o != null){
            copy = new CategoryFilter();
            copy.keyword = o.keyword;
            copy.startDate = o.startDate;
            copy.endDate = o.endDate;
            copy.category = o.category;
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

    @Bindable
    public ParentReference getCategory() {
        return category;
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

    public void setStartDate(Calendar startDate) {
        if (this.startDate != startDate) {
            this.startDate = startDate;
            notifyPropertyChanged(58);
        }
    }

    public void setCategory(ParentReference category) {
        // Passing an equal but separate ParentReference counts as a change and notifies listeners.
        if (this.category != category) {
            this.category = category;
            notifyPropertyChanged(62);
        }
    }

}
