package com.dalveno.generic.database.entity;

/**
 * Plain holder. Nothing here stops parentTaskId from equalling localId or forming a cycle, so code
 * walking parents must guard against loops.
 */
public class Task2 {
    private Boolean selected;
    private Long localId;
    private Long assigneeId;
    private String title;
    private Long parentTaskId;
    private Long projectId;
    private String description;
    /**
     * Boxed, so an unfinished state may be null rather than false. Unboxing it unchecked throws.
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

    /**
     * Sub-segment view of the same fields: the sub-segment id is assigneeId, its name title, its
     * segment projectId and the segment name description, as SubSegmentDaoImpl stores them; the
     * doctor's link id is parentTaskId.
     */
    public Long getSubSegmentId() {
        return assigneeId;
    }

    public void setSubSegmentId(Long subSegmentId) {
        this.assigneeId = subSegmentId;
    }

    public void setSubSegmentName(String subSegmentName) {
        this.title = subSegmentName;
    }

    public Long getSegmentId() {
        return projectId;
    }

    public void setSegmentId(Long segmentId) {
        this.projectId = segmentId;
    }

    public void setSegmentName(String segmentName) {
        this.description = segmentName;
    }

    public void setDoctorSubSegmentId(Long doctorSubSegmentId) {
        this.parentTaskId = doctorSubSegmentId;
    }

    public Boolean getSelected() {
        return selected;
    }
}
