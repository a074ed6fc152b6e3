/*
 * Extends the shared return base with an image type, a note, a main-stock flag and a list of
 * distributor returns, all set through setters only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class DistributorReturnDTO extends ReturnDTO implements Serializable {

    private String imageType;
    /**
     * The list holds objects of this same type, so returns can nest inside one another.
     */
    private List<DistributorReturnDTO> list;
    private String note;
    private Boolean returnFromMainStock;

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setList(List<DistributorReturnDTO> list) {
        this.list = list;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setReturnFromMainStock(Boolean returnFromMainStock) {
        this.returnFromMainStock = returnFromMainStock;
    }
}
