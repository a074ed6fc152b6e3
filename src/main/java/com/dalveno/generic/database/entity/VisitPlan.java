/*
 * Holds a visit plan with an employee id, a note, and start and end dates.
 */
package com.dalveno.generic.database.entity;

import java.util.Calendar;

public class VisitPlan {
    private Long serverId;
    private Long employeeId;
    private String note;
    /**
     * getStartDate and getEndDate return the stored Calendar itself, so changing the returned
     * object changes this plan. Nothing checks that endDate follows startDate.
     */
    private Calendar startDate;
    private Calendar endDate;

    public Long getEmployeeId() {
        return employeeId;
    }

    public String getNote() {
        return note;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }
}
