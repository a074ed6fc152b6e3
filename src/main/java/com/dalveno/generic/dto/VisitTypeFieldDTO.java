/*
 * Defines one field of a visit type: its name, data type, whether it is required and its place in
 * the order.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class VisitTypeFieldDTO extends BaseEntityDTO implements Serializable {

    private String dataType;
    private String name;
    private Boolean required;
    /**
     * A String, so ordering by it compares text and puts "10" before "2".
     */
    private String sequence;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getSequence() {
        return sequence;
    }
}
