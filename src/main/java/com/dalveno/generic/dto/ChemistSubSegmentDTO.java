/*
 * Wraps one SubSegmentDTO reference with a getter and setter, storing and returning the same
 * object rather than a copy.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ChemistSubSegmentDTO extends BaseEntityDTO implements Serializable {

    private SubSegmentDTO subSegment;

    public SubSegmentDTO getSubSegment() {
        return subSegment;
    }

    public void setSubSegment(SubSegmentDTO subSegment) {
        this.subSegment = subSegment;
    }
}
