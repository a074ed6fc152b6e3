package com.dalveno.generic.database.entity;

/**
 * Plain holder. The enabled and archived flags are boxed and start null, so check them before
 * unboxing to avoid NullPointerException.
 */
public class UserRole {
    private Long serverId;
    private Long userId;
    private String title;
    private Boolean enabled;
    private Boolean archived;

    public Long getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getArchived() {
        return archived;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
