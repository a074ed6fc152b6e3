/*
 * Plain holder for one dropdown option: a Long id plus name, description and code strings, all
 * null until set. There is no equals or hashCode override, so two options with the same id compare
 * by identity.
 */
package com.dalveno.generic.model;

/*
    A model for creating options in dropdown list
     */

public class OptionItem {
    /**
     * Boxed Long, so an option can exist before it has an id.
     */
    private Long id;
    private String name;
    private String description;
    private String code;

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode(){
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code){
        this.code = code;
    }
}
