/*
 * Bundles delivery challan detail lines with a list of customer invoices, a customer and a
 * distributor. Only detailList can be read back through an accessor; the invoice list, customer
 * and distributor have setters only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class CustomerDeliveryChallanDTO extends BaseEntityDTO implements Serializable {

    private List<DeliveryChallanDetailsDTO> detailList;
    private List<CustomerInvoiceDTO> invoiceList;
    private CustomerDTO customer;
    private DistributorDTO distributor;

    public List<DeliveryChallanDetailsDTO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DeliveryChallanDetailsDTO> detailList) {
        this.detailList = detailList;
    }

    public void setInvoiceList(List<CustomerInvoiceDTO> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
