/*
 * A named sub-segment that links to a SegmentDTO; both the name and the segment link can be read
 * and set.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class SubSegmentDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private SegmentDTO segment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SegmentDTO getSegment() {
        return segment;
    }

    public void setSegment(SegmentDTO segment) {
        this.segment = segment;
    }
}
