/*
 * A plain Serializable holder for a keyword and a start and end date. Unlike the bindable filters,
 * its setters store values directly and notify no one.
 */
package com.dalveno.generic.bindable;

import java.io.Serializable;
import java.util.Calendar;

public class DateInterval implements Serializable {

    private String keyword;
    private Calendar startDate;
    private Calendar endDate;

    /**
     * The getters return the stored Calendar objects themselves, so callers share them with this
     * holder.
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
