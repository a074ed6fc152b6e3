/*
 * Holds one branch's code, ids, name and address, and decides branch identity through
 * isSameBranch, which compares serverId.
 */
package com.dalveno.generic.database.entity;

import com.dalveno.generic.util.CommonUtils;

public class Branch {
    private String code;
    private Long id;
    private Long __id;
    private Long rowKey;
    private Long serverId;
    private String name;
    private String address;

    /**
     * Returns true for the same reference (including both null) and false when exactly one is
     * null. Otherwise the answer comes from CommonUtils.isEqual on the two serverIds. id, __id,
     * rowKey and code play no part, so two objects with different ids but equal serverIds can
     * count as one branch.
     */
    public static boolean isSameBranch(Branch o1, Branch o2) {
        return o1 == o2 || o1 != null && o2 != null && CommonUtils.isEqual(o1.getServerId(), o2.getServerId());
    }

    public String getAddress() {
        return address;
    }

    public Long getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public Long getRowKey() {
        return rowKey;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowKey(Long rowKey) {
        this.rowKey = rowKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long get__id() {
        return __id;
    }

    public void set__id(Long __id) {
        this.__id = __id;
    }
}
