/*
 * A plain Serializable holder for a code, a keyword and a start and end date. Its setters assign
 * directly with no change check or notification, and its getters return the stored objects
 * themselves.
 */
package com.dalveno.generic.bindable;

import java.io.Serializable;
import java.util.Calendar;

public class SearchRange implements Serializable {

    private String code;
    private String keyword;
    private Calendar startDate;
    private Calendar endDate;

    public String getCode() {
        return code;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setCode(String code) {
        this.code = code;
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
