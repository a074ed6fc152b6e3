/*
 * Extends the shared order base with a status string, the distributor invoice detail lines and the
 * id of a primary order.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class DistributorInvoiceDTO extends OrderBaseDTO implements Serializable {

    private String status;
    private List<DistributorInvoiceDetailDTO> invoiceDetailList;
    /**
     * Boxed Long with a setter only; it stays null until a primary order id is supplied.
     */
    private Long primaryOrderId;

    public String getStatus() {
        return status;
    }

    public List<DistributorInvoiceDetailDTO> getInvoiceDetailList() {
        return invoiceDetailList;
    }

    public void setInvoiceDetailList(List<DistributorInvoiceDetailDTO> invoiceDetailList) {
        this.invoiceDetailList = invoiceDetailList;
    }

    public void setPrimaryOrderId(Long primaryOrderId) {
        this.primaryOrderId = primaryOrderId;
    }
}
