/*
 * Plain holder of a warehouse's local id, parentId and title. The setters store values unchecked,
 * so parentId may be null or even equal to localId.
 */
package com.dalveno.generic.database.entity;

public class Warehouse {
    private Long localId;
    private Long parentId;
    private String title;

    public Long getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
