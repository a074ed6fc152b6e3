/*
 * Holds one expense type with an id, a name, a flag for whether an image is required, and a
 * separate __id.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ExpenseType {
    private Long id;
    private String name;
    /**
     * A Boolean with three states, so unboxing a null into boolean throws NullPointerException.
     */
    private Boolean imageRequired;
    private Long __id;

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

    public Boolean getImageRequired() {
        return imageRequired;
    }

    public void setImageRequired(Boolean imageRequired) {
        this.imageRequired = imageRequired;
    }

    /**
     * The accessors keep the double underscore, giving get__id and set__id.
     */
    public Long get__id() {
        return __id;
    }

    public void set__id(Long __id) {
        this.__id = __id;
    }
}
