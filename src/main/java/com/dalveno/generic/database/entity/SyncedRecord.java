/*
 * Serializable bean that pairs each of four related ids (from, to, parent and owner) with a
 * display name, plus a server id and name, a code, a sync time and remarks. Every field is set and
 * read on its own, so an id and its name are never checked against each other and can be set so
 * that they disagree. All thirteen fields stay null until assigned.
 */
package com.dalveno.generic.database.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Instances can be serialized only while every field type stays serializable; the current Long,
 * String and Calendar fields all are.
 */
public class SyncedRecord implements Serializable {
    private Long serverId;
    private String serverName;
    private String code;
    private Long fromId;
    private String fromName;
    private Long toId;
    private String toName;
    private Long parentId;
    private String parentName;
    private Long ownerId;
    private String ownerName;
    private Calendar syncTime;
    private String remarks;

    public Long getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public Calendar getSyncTime() {
        return syncTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getCode() {
        return code;
    }

    public Long getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * Keeps the caller's Calendar object rather than a copy, and getSyncTime hands back that same
     * object, so a change made through either reference alters the stored sync time.
     */
    public void setSyncTime(Calendar syncTime) {
        this.syncTime = syncTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
