package com.dalveno.generic.database.entity;

/**
 * Row of visit_type_fields: one field that a visit of the given visit type asks for. The visit
 * screen shows name as the label and picks the input by dataType.
 */
public class VisitTypeEntity {

    private Long id;
    private String name;
    private Boolean required;
    private String dataType;
    private String sequence;
    private Long visitTypeId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean isRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    /** A field is the same field wherever it was read from: a visit's values are kept by it. */
    @Override
    public boolean equals(Object o) {
        return o instanceof VisitTypeEntity && java.util.Objects.equals(id, ((VisitTypeEntity) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
