/*
 * Carries a keyword with start and end dates as a Serializable value holder; its setters assign
 * without any change check or notification.
 */
package com.dalveno.generic.bindable;

import java.io.Serializable;
import java.util.Calendar;

public class DateRange implements Serializable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * The getters hand out the stored Calendar instances themselves, so changes made through them
     * alter this range.
     */
    public Calendar getEndDate() {
        return endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
