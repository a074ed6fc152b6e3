/*
 * Bundles delivery challan detail lines with a list of distributor invoices and the distributor.
 * It matches the customer challan but has no customer field; only detailList can be read back, and
 * the other two fields have setters only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class DistributorDeliveryChallanDTO extends BaseEntityDTO implements Serializable {

    private List<DeliveryChallanDetailsDTO> detailList;
    private List<DistributorInvoiceDTO> invoiceList;
    private DistributorDTO distributor;

    public List<DeliveryChallanDetailsDTO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<DeliveryChallanDetailsDTO> detailList) {
        this.detailList = detailList;
    }

    public void setInvoiceList(List<DistributorInvoiceDTO> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
