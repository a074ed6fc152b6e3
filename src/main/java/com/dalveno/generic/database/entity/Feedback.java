package com.dalveno.generic.database.entity;

/**
 * The customerId, employeeId and productId are independent boxed references. Any of them may be
 * null, and none is checked here.
 */
public class Feedback {
    private Long id;
    private Long productLineId;
    private String productLineName;
    private Long siteId;
    private Long localId;
    private Long customerId;
    private Long employeeId;
    private Long productId;
    private String comment;

    public Long getCustomerId() {
        return customerId;
    }

    public Long getProductId() {
        return productId;
    }

    public String getComment() {
        return comment;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getId() {
        return id;
    }

    public Long getProductLineId() {
        return productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public Long getSiteId() {
        return siteId;
    }
}
