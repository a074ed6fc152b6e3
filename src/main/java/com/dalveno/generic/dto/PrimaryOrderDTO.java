package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class PrimaryOrderDTO extends OrderBaseDTO implements Serializable {

    private List<PrimaryOrderDetailDTO> primaryOrderDetailList;
    private CustomerDTO customer;
    private List<SecondaryOrderDetailDTO> secondaryOrderDetailList;

    public List<PrimaryOrderDetailDTO> getPrimaryOrderDetailList() {
        return primaryOrderDetailList;
    }

    public void setPrimaryOrderDetailList(List<PrimaryOrderDetailDTO> primaryOrderDetailList) {
        this.primaryOrderDetailList = primaryOrderDetailList;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setSecondaryOrderDetailList(List<SecondaryOrderDetailDTO> secondaryOrderDetailList) {
        this.secondaryOrderDetailList = secondaryOrderDetailList;
    }
}
