/*
 * Extends the shared order base with the customer, a status string, the invoice detail lines and
 * the id of a secondary order.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class CustomerInvoiceDTO extends OrderBaseDTO implements Serializable {

    private CustomerDTO customer;
    /**
     * status is a free string with no check here against any set of allowed values.
     */
    private String status;
    private List<CustomerInvoiceDetailsDTO> customerInvoiceDetailList;
    /**
     * Boxed Long with a setter only; it stays null until a secondary order id is supplied.
     */
    private Long secondaryOrderId;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public String getStatus() {
        return status;
    }

    public List<CustomerInvoiceDetailsDTO> getCustomerInvoiceDetailList() {
        return customerInvoiceDetailList;
    }

    public void setCustomerInvoiceDetailList(List<CustomerInvoiceDetailsDTO> customerInvoiceDetailList) {
        this.customerInvoiceDetailList = customerInvoiceDetailList;
    }

    public void setSecondaryOrderId(Long secondaryOrderId) {
        this.secondaryOrderId = secondaryOrderId;
    }
}
