package com.dalveno.generic.database.entity;

/**
 * The customerId, employeeId and productId are independent boxed references. Any of them may be
 * null, and none is checked here.
 */
public class Feedback {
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

    /**
     * A site's product line as SiteProductLineMapper fills it: the link id in customerId, the site
     * id in employeeId, the line's id and name in productId and comment.
     */
    public Long getId() {
        return customerId;
    }

    public Long getProductLineId() {
        return productId;
    }

    public String getProductLineName() {
        return comment;
    }

    public Long getSiteId() {
        return employeeId;
    }
}
