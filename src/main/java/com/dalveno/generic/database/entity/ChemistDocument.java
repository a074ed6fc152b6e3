/*
 * Holds one chemist's segment and sub-segment assignment, each as an id with its name beside it.
 * The ids and names are independent fields, so setting one never updates the other, and callers
 * must keep each pair consistent.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ChemistDocument {
    private Long chemistId;
    private Long id;
    /**
     * rowId is a separate nullable Long from id, and nothing in this class derives one from the
     * other.
     */
    private Long rowId;
    private Long segmentId;
    private String segmentName;
    private Long subSegmentId;
    private String subSegmentName;

    public Long getChemistId() {
        return chemistId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public Long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(Long segmentId) {
        this.segmentId = segmentId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public Long getSubSegmentId() {
        return subSegmentId;
    }

    public void setSubSegmentId(Long subSegmentId) {
        this.subSegmentId = subSegmentId;
    }

    public String getSubSegmentName() {
        return subSegmentName;
    }

    public void setSubSegmentName(String subSegmentName) {
        this.subSegmentName = subSegmentName;
    }
}
