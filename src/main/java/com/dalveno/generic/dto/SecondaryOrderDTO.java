package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SecondaryOrderDTO extends OrderBaseDTO implements Serializable {

    private CustomerDTO customer;
    private List<SecondaryOrderDetailDTO> secondaryOrderDetailList;
    private List<PrimaryOrderDetailDTO> primaryOrderDetailList;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public List<SecondaryOrderDetailDTO> getSecondaryOrderDetailList() {
        return secondaryOrderDetailList;
    }

    public void setSecondaryOrderDetailList(List<SecondaryOrderDetailDTO> secondaryOrderDetailList) {
        this.secondaryOrderDetailList = secondaryOrderDetailList;
    }

    public void setPrimaryOrderDetailList(List<PrimaryOrderDetailDTO> primaryOrderDetailList) {
        this.primaryOrderDetailList = primaryOrderDetailList;
    }
}
