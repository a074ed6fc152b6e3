/*
 * Plain mutable holder for one reference entry: six ids (id, localId, serverId, parentId, orderId,
 * expenseTypeId), a name, a field name and two flags. Each getter and setter passes its value
 * straight through, so nothing is validated and no field is derived from another. All fields begin
 * as null.
 */
package com.dalveno.generic.database.entity;

public class OrderReference {
    private Long expenseTypeId;
    private String fieldName;
    private Long id;
    private Long localId;
    /**
     * required and active are Boolean objects, so each can be null as well as true or false;
     * writing if (ref.getRequired()) throws NullPointerException when the flag was never set,
     * whereas Boolean.TRUE.equals(ref.getRequired()) treats null as false.
     */
    private Boolean required;
    private Long orderId;
    private Long serverId;
    private Long parentId;
    private String name;
    private Boolean active;

    public Long getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    public Boolean getActive() {
        return active;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getExpenseTypeId() {
        return expenseTypeId;
    }

    public void setExpenseTypeId(Long expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
