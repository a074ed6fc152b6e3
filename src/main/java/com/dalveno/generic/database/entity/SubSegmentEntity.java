/*
 * Holds a task-like entry with an assignee, a parent task, a project, a title, a description and a
 * completed flag. getSelected exposes that flag under another name.
 */
package com.dalveno.generic.database.entity;

public class SubSegmentEntity {
    private Long localId;
    private Long assigneeId;
    private String title;
    private Long parentTaskId;
    private Long projectId;
    private String description;
    /**
     * completed is boxed and null until set, so getSelected also returns null on a new instance.
     * setCompleted is the only writer of this field.
     */
    private Boolean completed;

    public Boolean getCompleted() {
        return completed;
    }

    public Long getAssigneeId() {
        return assigneeId;
    }

    public String getTitle() {
        return title;
    }

    public Long getParentTaskId() {
        return parentTaskId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public String getDescription() {
        return description;
    }

    public Long getLocalId() {
        return localId;
    }

    /**
     * setCompleted(true) makes both getCompleted() and getSelected() return true.
     */
    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setAssigneeId(Long assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParentTaskId(Long parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /** The selection flag of a filter entry: the completed flag, as DoctorRepository reads it. */
    public Boolean getSelected() {
        return completed;
    }
}
