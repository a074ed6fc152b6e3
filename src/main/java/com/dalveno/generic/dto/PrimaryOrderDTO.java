/*
 * Extends the shared order fields of OrderBaseDTO with a list of PrimaryOrderDetailDTO lines,
 * readable and settable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class PrimaryOrderDTO extends OrderBaseDTO implements Serializable {

    /**
     * The list is stored as passed in, so later changes to the caller's list show here.
     */
    private List<PrimaryOrderDetailDTO> primaryOrderDetailList;

    public List<PrimaryOrderDetailDTO> getPrimaryOrderDetailList() {
        return primaryOrderDetailList;
    }

    public void setPrimaryOrderDetailList(List<PrimaryOrderDetailDTO> primaryOrderDetailList) {
        this.primaryOrderDetailList = primaryOrderDetailList;
    }
}
