/*
 * Holds one ticket: project, customer, assignee and priority ids, a summary and a status code.
 */
package com.dalveno.generic.database.entity;

public class Ticket {
    private Long localId;
    private Long projectId;
    private Long customerId;
    private Long assigneeId;
    private String summary;
    /**
     * priorityId and statusCode are independent, so setting one never changes the other.
     */
    private Long priorityId;
    /**
     * statusCode is stored as given, with no check against any set of codes; null and empty
     * strings are kept as they are.
     */
    private String statusCode;

    public Long getCustomerId() {
        return customerId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public Long getPriorityId() {
        return priorityId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Long getAssigneeId() {
        return assigneeId;
    }

    public String getSummary() {
        return summary;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setPriorityId(Long priorityId) {
        this.priorityId = priorityId;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setAssigneeId(Long assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
